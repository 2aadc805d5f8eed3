/*
 * When run, shows a long toast saying the file is damaged and must be downloaded again.
 */
package com.cyrovio.mailapp.view;

import android.widget.Toast;

class DamagedDownloadToast implements Runnable {
	final SingleMessageView view;

	DamagedDownloadToast(SingleMessageView view) {
		this.view = view;
	}

	public void run() {
		Toast.makeText(view.context, "文件已损坏，请重新下载",
				Toast.LENGTH_LONG).show();
	}
}
