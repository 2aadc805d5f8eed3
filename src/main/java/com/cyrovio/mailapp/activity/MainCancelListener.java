/*
 * When a dialog is cancelled, clears dialogShowing and finishes MainActivity if the agreement page
 * flag is still set.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;

import com.cyrovio.mailapp.MailCorpApp;

class MainCancelListener implements DialogInterface.OnCancelListener {
	final MainActivity activity;

	MainCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		activity.dialogShowing = false;
        if (MailCorpApp.showAgreementPage) {
        	activity.finish();
        }
	}
}
