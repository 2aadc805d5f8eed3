package com.cyrovio.mail189.activity.setup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Shows the "@189.cn" suffix beside the account field while a bare user name is typed. */
class AccountTextWatcher implements TextWatcher {
	final M189AccountSetup setup;
	final View suffixLabel;

	AccountTextWatcher(M189AccountSetup setup, View suffixLabel) {
		this.setup = setup;
		this.suffixLabel = suffixLabel;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		suffixLabel.setVisibility(s.length() > 0 && s.toString().indexOf('@') < 0 ? View.VISIBLE : View.GONE);
	}
}
