/*
 * Runs on the UI thread after a message load fails during attachment download, closing the
 * progress dialog and toasting the failure.
 */
package com.cyrovio.mailapp.activity;

import android.widget.Toast;

class DownloadFailedToast2 implements Runnable {

	final ComposeMessagingListener listener;
	DownloadFailedToast2(ComposeMessagingListener runnable){
		this.listener = runnable;
	}
	public void run() {
		listener.compose.dismissProgressDialog();
		Toast.makeText(
				listener.compose, "下载附件失败", Toast.LENGTH_SHORT).show();
	}
}
