/*
 * Shows the downloading status on the compose screen. DownloadConfirmListener posts it to the UI
 * thread.
 */
package com.cyrovio.mailapp.activity;

class DownloadStartRunnable implements Runnable {
	final DownloadConfirmListener confirm;
	DownloadStartRunnable(DownloadConfirmListener confirm){
		this.confirm = confirm;
	}
    public void run() {
        confirm.compose.showStatus("正在下载");
    }
}
