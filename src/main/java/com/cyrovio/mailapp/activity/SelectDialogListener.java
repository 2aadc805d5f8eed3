/*
 * Handles the select screen's confirmation. Cancel does nothing; yes closes the dialog, shuts down
 * the application object and finishes the activity.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.MailCorpApp;

class SelectDialogListener implements DialogClickListener {
	final MailSetSelectActivity activity;

	SelectDialogListener(MailSetSelectActivity activity) {
		this.activity = activity;
	}

	public void cancelClicked(TextView dialog) {
	}

	public void yesClicked(TextView dialog, Dialog dlg) {
		dlg.dismiss();
		((MailCorpApp)activity.getApplication()).shutdown();
		activity.finish();
	}
}
