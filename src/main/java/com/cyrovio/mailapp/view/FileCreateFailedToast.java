/*
 * When run, shows a short toast saying the file could not be created.
 */
package com.cyrovio.mailapp.view;

import android.widget.Toast;

class FileCreateFailedToast implements Runnable {
	final SingleMessageView view;

	FileCreateFailedToast(SingleMessageView view) {
		this.view = view;
	}

	public void run() {
		Toast.makeText(view.context, "文件创建失败!",
				Toast.LENGTH_SHORT).show();
	}
}
