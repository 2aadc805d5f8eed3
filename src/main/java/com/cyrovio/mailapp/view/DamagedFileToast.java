/*
 * When run, shows the same damaged-file long toast as DamagedDownloadToast.
 */
package com.cyrovio.mailapp.view;

import android.widget.Toast;

class DamagedFileToast implements Runnable {
	final SingleMessageView view;

	DamagedFileToast(SingleMessageView view) {
		this.view = view;
	}

	public void run() {
		Toast.makeText(view.context, "文件已损坏，请重新下载", Toast.LENGTH_LONG).show();
	}
}
