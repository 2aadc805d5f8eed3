/*
 * Handles the positive button of dialogs from DialogUtils. It dismisses the managed dialog by its
 * id, then runs the given action.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.content.DialogInterface;

final class PositiveClickListener implements
		android.content.DialogInterface.OnClickListener {
	PositiveClickListener(Activity activity2, int dialogId2, Runnable action2) {
		activity = activity2;
		dialogId = dialogId2;
		action = action2;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(dialogId);
		action.run();
	}

	final Activity activity;
	final int dialogId;
	final Runnable action;
}
