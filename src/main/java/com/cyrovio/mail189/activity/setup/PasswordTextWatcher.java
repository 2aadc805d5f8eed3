package com.cyrovio.mail189.activity.setup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** The clear-password button shows only while the password field has text. */
class PasswordTextWatcher implements TextWatcher {
	final M189AccountSetup setup;

	PasswordTextWatcher(M189AccountSetup setup) {
		this.setup = setup;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		setup.deletePwdButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
