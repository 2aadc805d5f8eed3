/*
 * OK-button handler of the register dialog. It passes the typed code, the dialog, the input field
 * and the span's carrier code to the setup's validatePasswordAndSendSms.
 */
package com.cyrovio.mail189.activity.setup;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class SubmitClickListener implements View.OnClickListener {
    final EditText input;
    final Dialog dialog;
	final RegisterSpan span;

	SubmitClickListener(RegisterSpan registerSpan, EditText codeEt,
			Dialog dialog) {
		this.span = registerSpan;
		this.input = codeEt;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// carrier is read at click time, so a radio choice made after the dialog opened is
		// included.
		span.setup.validatePasswordAndSendSms(input.getText().toString(), dialog, input, span.carrier);
	}
}
