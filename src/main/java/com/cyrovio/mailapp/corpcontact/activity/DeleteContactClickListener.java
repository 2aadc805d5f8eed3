/*
 * Delete button listener that asks for confirmation in a dialog naming the current contact, using
 * the app's OK and cancel labels. The yes choice goes to DeleteConfirmListener, which reaches the
 * activity through this listener.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;

import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.activity.DialogHelper;

/**
 * 
 * @Title: DeleteContactClickListener
 * @Package com.cyrovio.mailapp.corpcontact.activity
 * @Description:删除按钮点击事件
 */

class DeleteContactClickListener implements View.OnClickListener {
	final MailContactEditActivity activity;

	DeleteContactClickListener(MailContactEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String okStr = activity.getResources().getString(StringRes.okay_action);
		String cancelStr = activity.getResources().getString(StringRes.cancel_action);
		// activity.contact must be set before the click, because its name is part of the message.
		DialogHelper.showConfirmDialog(activity, "温馨提示", "您确定要删除联系人\"" + activity.contact.getLinkManName() + "\"么?", okStr, cancelStr,
				new DeleteConfirmListener(this));
	}

}
