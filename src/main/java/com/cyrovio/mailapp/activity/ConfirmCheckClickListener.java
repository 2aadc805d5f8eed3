/*
 * Acts on a confirm tap only while the checkbox is checked; an unchecked tap does nothing.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.cyrovio.mailapp.MailCorpApp;

class ConfirmCheckClickListener implements View.OnClickListener {
	final MainActivity activity;
	final CheckBox checkBox;
	final Dialog dialog;

	ConfirmCheckClickListener(MainActivity activity, CheckBox checkBox, Dialog dialog) {
		this.activity = activity;
		this.checkBox = checkBox;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		if (checkBox.isChecked()) {
			// Clears the app-wide agreement flag and closes the dialog. The account check starts
			// only if readyToStart is set, and startMain runs in every case.
			MailCorpApp.showAgreementPage = false;
			dialog.dismiss();
			activity.dialogShowing = false;
    		if (activity.readyToStart) {
    		        activity.tryStartAccountCheck();
    		}
			activity.startMain();
		}
	}
}
