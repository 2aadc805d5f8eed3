/*
 * Handles the stop-upgrade confirm. Yes cleans the manager up and closes the dialog; the other
 * button shows the progress dialog again after back cancelled it.
 */
package com.cn21.android.utils;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.activity.DialogClickListener;

class UpgradeCancelDialogListener implements DialogClickListener {
	final UpgradeKeyListener keyListener;

	UpgradeCancelDialogListener(UpgradeKeyListener upgradekeylistener) {
		super();
		keyListener = upgradekeylistener;
	}

	public void cancelClicked(TextView cancelBtn) {
		keyListener.owner.progressDialog.show();
	}

	public void yesClicked(TextView confirmBtn,Dialog dialog) {
		keyListener.owner.cleanup();
		dialog.dismiss();
	}
}
