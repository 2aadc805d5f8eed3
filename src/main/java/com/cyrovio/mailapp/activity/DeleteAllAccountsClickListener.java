package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cyrovio.mailapp.StringRes;

class DeleteAllAccountsClickListener implements View.OnClickListener {
	final Accounts activity;

	DeleteAllAccountsClickListener(Accounts activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogHelper.showConfirmDialog(activity, "删除帐号", "确定删除所有帐号？",
				activity.getString(StringRes.okay_action), activity.getString(StringRes.cancel_action), new DeleteAccountsConfirm(activity));
	}
}
