/*
 * On click, hands the activity's avatarFile to FileOpener to open it; nothing else on the activity
 * changes.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cn21.android.utils.FileOpener;

class HelpClickListener2 implements View.OnClickListener {
	
	final MailSetCustomActivity activity;
	
	HelpClickListener2(MailSetCustomActivity activity) {
       this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FileOpener.open(activity, activity.avatarFile);
	}

}
