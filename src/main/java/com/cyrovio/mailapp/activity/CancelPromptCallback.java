/*
 * Handles the two buttons of the confirmation that CancelPromptListener opens.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

class CancelPromptCallback implements DialogClickListener {
	final CancelPromptListener parent;

	CancelPromptCallback(CancelPromptListener parent) {
		this.parent = parent;
	}

	public void cancelClicked(TextView dialog) {
		// Declining the cancel shows the download dialog again.
		parent.activity.downloadDialog.show();
		parent.activity.dialogShowing = true;
	}

	public void yesClicked(TextView dialog, Dialog dlg) {
		// Confirming closes both dialogs, cancels the upgrade manager if there is one, and resumes
		// startup through continueStartup.
		dlg.dismiss();
		parent.activity.downloadDialog.dismiss();
		parent.activity.dialogShowing = false;
		if (parent.activity.upgradeManager != null) {
			parent.activity.upgradeManager.cancel();
		}
		parent.activity.continueStartup();
	}
}
