/*
 * Posted on the handler when the download finishes. If the manager has not been cleaned up yet, it
 * opens the package installer for the downloaded file. It then always calls cleanup, so the
 * manager is reset whether or not an installer activity exists.
 */
package com.cn21.android.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

class InstallApkRunnable implements Runnable {

	final AppUpgradeManager owner;
	final File apkFile;

	InstallApkRunnable(AppUpgradeManager appupgrademanager, File file) {
		super();
		owner = appupgrademanager;
		apkFile = file;
	}

	public void run() {
		if (owner.framework != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkFile),
					"application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			try {
				owner.activity.startActivity(intent);
			} catch (ActivityNotFoundException activitynotfoundexception) {
				activitynotfoundexception.printStackTrace();
			}
		}
		owner.cleanup();
	}
}
