/*
 * Builds two-button AlertDialogs for dialogs that the activity manages by id. The two shortcut
 * methods forward to createDialog with no negative action. Each button's listener dismisses the
 * dialog through its dialogId before running its Runnable.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class DialogUtils {
	public static Dialog createDialogWithMessageRes(Activity activity,
			int dialogId, int title, int message, int positiveBtn,
			int negativeBtn, Runnable action) {
		// Only the message is resolved here through getString; the title and button labels are
		// passed to the builder as resource ids.
		return createDialog(activity, dialogId, title,
				activity.getString(message), positiveBtn, negativeBtn, action,
				null);
	}

	public static Dialog createDialogWithMessage(Activity activity,
			int dialogId, int title, String message, int positiveBtn,
			int negativeBtn, Runnable action) {
		return createDialog(activity, dialogId, title, message, positiveBtn,
				negativeBtn, action, null);
	}

	public static Dialog createDialog(Activity activity, int dialogId,
			int title, String message, int positiveBtn, int negativeBtn,
			Runnable positiveAction, Runnable negativeAction) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		// dialogId must be the id the activity showed the dialog with, because both listeners call
		// dismissDialog with it.
		builder.setPositiveButton(positiveBtn, new PositiveClickListener(
				activity, dialogId, positiveAction));
		builder.setNegativeButton(negativeBtn, new NegativeClickListener(
				activity, dialogId, negativeAction));
		return builder.create();
	}
}
