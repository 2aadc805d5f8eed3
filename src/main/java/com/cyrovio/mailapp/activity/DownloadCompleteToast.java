/*
 * Posted by ComposeMessagingListener after a part fetch succeeds; it shows a toast naming the
 * downloaded attachment file.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.PhoneUtils;

class DownloadCompleteToast implements Runnable {
		final ComposeMessagingListener listener;
		final String fileName;
		DownloadCompleteToast(ComposeMessagingListener listener,String fileName){
			this.listener = listener;
			this.fileName = fileName;
		}
		public void run() {
			PhoneUtils.showToast(listener.compose.context, "附件" + fileName + "已下载完成");
		}
	}
