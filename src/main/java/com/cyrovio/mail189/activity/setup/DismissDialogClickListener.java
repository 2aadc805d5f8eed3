/*
 * Click handler for the register dialog's cancel button; it dismisses the given dialog and leaves
 * the chosen carrier untouched.
 */
package com.cyrovio.mail189.activity.setup;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final RegisterSpan span;
    final Dialog dialog;
	DismissDialogClickListener(RegisterSpan registerSpan, Dialog dialog) {
		this.span = registerSpan;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
        dialog.dismiss();
	}
}
