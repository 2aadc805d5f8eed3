/*
 * Asks the user whether to stop the upgrade when back is pressed on the progress dialog.
 */
package com.cn21.android.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.cyrovio.mailapp.activity.DialogHelper;

class UpgradeKeyListener implements DialogInterface.OnKeyListener {
	final AppUpgradeManager owner;

	UpgradeKeyListener(AppUpgradeManager appupgrademanager) {
		super();
		owner = appupgrademanager;
	}

	public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
	    // Key code 4 is KEYCODE_BACK. Repeat count 0 and ACTION_UP make one press open one
	    // confirm, rather than one for each down, up or repeat.
	    if (i == 4 && keyevent.getRepeatCount() == 0){
			if(keyevent.getAction() == KeyEvent.ACTION_UP){
				// Stored in forceDialog so that cleanup can dismiss it.
				owner.forceDialog = DialogHelper.showConfirmDialog(owner.activity, "警告",
						"是否取消升级？", "是", "否",
						new UpgradeCancelDialogListener(this));
				DialogInterface.OnCancelListener cancelListener=new UpgradeCancelListener(this);
				owner.forceDialog.setOnCancelListener(cancelListener);
			}
		}
		return false;
	}
}
