/*
 * When the Back key is released in the progress dialog, dismisses the dialog, calls the task's
 * onCancelled, and closes the tariff screen.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class TariffQueryKeyListener implements DialogInterface.OnKeyListener {
    final TariffQueryTask task;

	TariffQueryKeyListener(TariffQueryTask task) {
        this.task = task;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
            dialog.dismiss();
            task.onCancelled();
            task.activity.finish();
        }
		// Returning false leaves the key event unconsumed in every case, including after Back has
		// been handled.
		return false;
	}
}
