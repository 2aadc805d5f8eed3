/*
 * Runnable that shows the attachment download error message; ComposeMessagingListener posts it
 * when a part fetch fails.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.PhoneUtils;

class DownloadErrorToast implements Runnable {

	final ComposeMessagingListener listener;
	DownloadErrorToast(ComposeMessagingListener runnable){
		this.listener = runnable;
	}
	public void run() {
		PhoneUtils.showMessage(listener.compose.context, "下载附件出错");
	}
	
}
