package com.cyrovio.mailapp.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Fills in the IMAP and SMTP server names from the typed e-mail address.
 */
class EmailTextWatcher implements TextWatcher {
	
	final MailSetCustomActivity activity;
	
	EmailTextWatcher(MailSetCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	@Override
	public void afterTextChanged(Editable editable) {
		if (editable.toString().contains("@")){
			activity.serverEdit.setText("imap." + editable.toString().substring((editable.toString().indexOf("@") + 1)));
			activity.smtpServerEdit.setText("smtp." + editable.toString().substring((editable.toString().indexOf("@") + 1)));
			// Gmail addresses get the second security type, which cannot be changed
			if (editable.toString().contains("@gmail")){
				activity.sslTypeSpinner.setSelection(1);
				activity.sslTypeSpinner.setEnabled(false);
			}else{
				// Any other domain resets the spinner to the first entry and unlocks it, undoing
				// an earlier lock.
				activity.sslTypeSpinner.setSelection(0);
				activity.sslTypeSpinner.setEnabled(true);
			}
		}
	}
}
