/*
 * Handles the negative button of dialogs from DialogUtils. It dismisses the managed dialog by its
 * id, then runs the action only if one was given.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.content.DialogInterface;

final class NegativeClickListener implements
		android.content.DialogInterface.OnClickListener {
	NegativeClickListener(Activity activity2, int dialogId2, Runnable action2) {
		activity = activity2;
		dialogId = dialogId2;
		action = action2;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(dialogId);
		if (action != null)
			action.run();
	}

	final Activity activity;
	final int dialogId;
	final Runnable action;
}
