/*
 * Deletes the files under three cache locations in turn and sums their sizes, checking for
 * cancellation between locations. Whether it is cancelled or finishes, it removes itself from the
 * activity's util helper. On completion, unless the activity is finishing, it posts the freed
 * megabytes to the UI thread through CacheClearResultRunnable.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.util.CancellableTask2;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.StorageUtils;

import java.io.File;

class CacheClearTask implements CancellableTask2 {
	boolean cancelled;
	final MenuMoreActivity activity;
	long deletedSize;

	CacheClearTask(MenuMoreActivity activity) {
		this.activity = activity;
		cancelled = false;
		deletedSize = 0;
	}

	/**
	 * Only files are deleted and counted. Directories are walked but left in place, and a null or
	 * missing path is ignored.
	 */
	private void deleteRecursively(File f) {
		if (null != f && f.exists()) {
			if (f.isDirectory()) {
				File[] files = f.listFiles();
				if (files != null && files.length > 0) {
					for (File itemFile : files) {
						deleteRecursively(itemFile);
					}
				}
			} else {
				deletedSize += f.length();
				f.delete();
			}
		}
	}

	/**
	 * Synchronized with cancel so the worker thread sees a flag set from another thread.
	 */
	public boolean isCancelled() {
		synchronized (this) {
			return cancelled;
		}
	}

	@Override
	public void cancel() {
		synchronized (this) {
			cancelled = true;
		}
	}

	@Override
	public void run() {
		deleteRecursively(new File(MailCorpApp.getCachePath()));
		if (isCancelled()) {
			activity.getUtilHelper().removeTask(this);
			return;
		}
		deleteRecursively(StorageUtils.getTmpDir());
		if (isCancelled()) {
			activity.getUtilHelper().removeTask(this);
			return;
		}
		deleteRecursively(StorageUtils.getEcloudDir());
		activity.getUtilHelper().removeTask(this);
		if (activity.isFinishing())
			return;
		// Rounds to three decimals: 1,572,864 bytes / 1,048,576 = 1.5, × 1000 = 1500, rounded and
		// divided back gives "1.5MB".
		String sizeText = String.valueOf(Math.round(deletedSize * 1.0f
				/ (1024 * 1024) * 1000.0) / 1000.0) + "MB";
		activity.runOnUiThread(new CacheClearResultRunnable(this, sizeText));
	}
}
