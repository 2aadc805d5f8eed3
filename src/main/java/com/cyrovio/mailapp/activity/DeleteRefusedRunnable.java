package com.cyrovio.mailapp.activity;

import android.widget.Toast;

class DeleteRefusedRunnable implements Runnable {
	final MailSetAgencyManagmentActivity activity;

	DeleteRefusedRunnable(MailSetAgencyManagmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
		Toast.makeText(activity, "该代收邮箱暂不能删除", Toast.LENGTH_SHORT).show();
	}
}
