/*
 * Starts a contact backup when the view is clicked. Without an active network it only shows a
 * toast. Otherwise it runs a new ContactBackupTask on the application's I/O executor, passing
 * forceBackup through as the task's choice to replace existing data.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.Toast;

import com.cn21.android.utils.AccountUtils;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.StringRes;
import com.fsck.k9.K9;

/**
 * 备份联系人点击监听
 *
 */
class ContactBackupClickListener implements View.OnClickListener {
	final LocalContactImportActivity activity;

	private boolean forceBackup ;

	public ContactBackupClickListener(LocalContactImportActivity activity,
			boolean forceBackup) {
		this.activity = activity;
		this.forceBackup = forceBackup;
	}

	@Override
	public void onClick(View v) {
		if (AccountUtils.getActiveNetworkInfo(activity) == null) {
			Toast.makeText(activity, activity.getString(StringRes.app_network_unconnect), Toast.LENGTH_SHORT).show();
		}
		else {
			new ContactBackupTask(activity, activity.getUtilHelper(), forceBackup).executeOnExecutor(((MailCorpApp)(K9.app)).getIoExecutor(), new Void[0]);
		}
	}
}
