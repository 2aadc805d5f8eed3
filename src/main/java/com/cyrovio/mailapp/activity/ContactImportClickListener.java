/*
 * Closes the activity's dialog on click by calling dismissDialog on the activity it was built
 * with.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * 关闭弹出框
 *
 */
class ContactImportClickListener implements View.OnClickListener {
	final LocalContactImportActivity activity;

	ContactImportClickListener(LocalContactImportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
	}

}
