/*
 * Only dismisses the loading dialog when it is cancelled; the upgrade check thread is not stopped
 * here.
 */
package com.cn21.android.utils;

import android.content.DialogInterface;

class DismissOnCancelListener implements DialogInterface.OnCancelListener {
	final AppUpgradeManager owner;

	DismissOnCancelListener(AppUpgradeManager appupgrademanager) {
		super();
		owner = appupgrademanager;
	}

	public void onCancel(DialogInterface dialoginterface) {
		dialoginterface.dismiss();
	}
}
