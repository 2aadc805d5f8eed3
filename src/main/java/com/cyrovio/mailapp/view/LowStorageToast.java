/*
 * When run, shows a short low-storage toast through the application context rather than the view's
 * own context.
 */
package com.cyrovio.mailapp.view;

import android.widget.Toast;

class LowStorageToast implements Runnable {
	final SingleMessageView view;

	LowStorageToast(SingleMessageView view) {
		this.view = view;
	}

	public void run() {
		Toast.makeText(view.getContext().getApplicationContext(),
				"存储空间不足，请退出清理或者更改保存空间", Toast.LENGTH_SHORT).show();
	}
}
