/*
 * Confirm-dialog handler for leaving the gesture screen: accepting dismisses the dialog, shuts the
 * application down and finishes the activity, while cancelling does nothing here.
 */
package com.cyrovio.mailapp.gesturelock;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.activity.DialogClickListener;

class ExitDialogListener implements DialogClickListener {

	final SetGesturePasswordActivity activity;

	ExitDialogListener(SetGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void cancelClicked(TextView view) {

	}

	@Override
	public void yesClicked(TextView view, Dialog dialog) {
		dialog.dismiss();
		((MailCorpApp)activity.getApplication()).shutdown();
		activity.finish();
	}
}
