/*
 * When the upgrade dialog is cancelled, clears dialogShowing and cancels the upgrade manager. It
 * then finishes the activity for type 0 or resumes startup for type 1; any other type only
 * cancels.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;

class UpgradeCancelListener implements DialogInterface.OnCancelListener {
	final UpgradePromptRunnable parent;
	final int type;

	UpgradeCancelListener(UpgradePromptRunnable parent, int type) {
		this.parent = parent;
		this.type = type;
	}

	public void onCancel(DialogInterface dialog) {
		parent.activity.dialogShowing = false;
		parent.activity.upgradeManager.cancel();
		if (type == 0) {
			parent.activity.finish();
		} else if (type == 1) {
			parent.activity.continueStartup();
		}
	}
}
