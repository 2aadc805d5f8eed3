/*
 * Click listener that closes the given dialog only if the dialog is non-null and still showing, so
 * a click after the dialog has gone does nothing.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 
 * @Title: DialogDismissListener
 * @Package com.cyrovio.mailapp.corpcontact.activity
 * @Description:对话框关闭点击监听
 */

class DialogDismissListener implements View.OnClickListener {
	final MailContactEditActivity activity;
	final Dialog dialog;

	DialogDismissListener(MailContactEditActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

}
