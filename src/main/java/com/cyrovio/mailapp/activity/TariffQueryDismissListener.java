/*
 * When the query progress dialog is dismissed, removes the query task from the activity's loader,
 * if a loader is still set.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;

class TariffQueryDismissListener implements DialogInterface.OnDismissListener {
    final TariffQueryTask task;

	TariffQueryDismissListener(TariffQueryTask task) {
        this.task = task;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
			if (task.activity.loader != null) {
				task.activity.loader.removeTask(task);
			}
	}
}
