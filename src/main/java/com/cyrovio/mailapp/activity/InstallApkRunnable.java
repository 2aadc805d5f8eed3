/*
 * Starts the system package installer on a downloaded file, then finishes MainActivity.
 */
package com.cyrovio.mailapp.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

class InstallApkRunnable implements Runnable {
	final File file;
	final MainActivity activity;

	InstallApkRunnable(MainActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	public void run() {
		// Nothing happens while upgradeManager is null.
		if (activity.upgradeManager != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// If no activity can handle the install intent, the error is printed and the activity
			// still finishes.
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			activity.finish();
		}
	}
}
