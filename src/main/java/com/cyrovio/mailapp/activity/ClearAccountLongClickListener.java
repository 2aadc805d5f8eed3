package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.StringRes;

class ClearAccountLongClickListener implements AdapterView.OnItemLongClickListener {
	final Accounts activity;

	ClearAccountLongClickListener(Accounts activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedAccount = activity.adapter.getItem(position);
		DialogHelper.showConfirmDialog(activity, "清除本地邮件", "确定清除该帐号在本机的邮件？", activity.getString(StringRes.okay_action),
				activity.getString(StringRes.cancel_action), new DeleteAccountDialogListener(activity));
		return true;
	}
}
