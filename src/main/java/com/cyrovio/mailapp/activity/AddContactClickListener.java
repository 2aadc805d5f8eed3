package com.cyrovio.mailapp.activity;

import android.view.View;

class AddContactClickListener implements View.OnClickListener {
	final SendingSmsActivity activity;

	AddContactClickListener(SendingSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogHelper.showListDialog(activity, "添加联系人", true,
				java.util.Arrays.asList("手机通讯录", "最近联系人"), new ContactSourceListener(activity));
	}
}
