/*
 * Handles a tap on a row's delete button by recording the row's position and email on the activity
 * and asking the user to confirm through DeleteConfirmCallback.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cn21.android.utils.PopSetting;
import com.cyrovio.mailapp.StringRes;

class DeleteClickListener2 implements View.OnClickListener {
	
	final AccountListAdapter2 adapter;
	
	final int position;
	
	DeleteClickListener2(AccountListAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.selectedPosition = position;
		// Both values stay on the activity so the confirm callback and DeleteAccountTask can read
		// them later.
		adapter.activity.selectedEmail = ((PopSetting)adapter.getItem(position)).getEmail();

    	// A null email is shown as empty text in the prompt.
    	String message = "您确定要删除该代收邮箱：" + 
                (adapter.activity.selectedEmail == null ? "" : adapter.activity.selectedEmail) + "？";
        
    	DialogHelper.showConfirmDialog(adapter.activity, 
    			"提醒", 
    			message,
    			adapter.activity.getString(StringRes.okay_action),
    			adapter.activity.getString(StringRes.cancel_action), 
    			new DeleteConfirmCallback(this));
	}

}
