/*
 * Watches text fields on the compose screen. ComposeTextWatcher only marks the content as changed.
 * BodyTextWatcher also marks the draft as needing saving and the text as changed, reveals the
 * content action view once text appears, and clears any error on the body field. Both show a
 * warning toast on every change while the trimmed text is 25,000 characters or more.
 */
package com.cyrovio.mailapp.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.cn21.android.utils.PhoneUtils;

class ComposeTextWatcher implements TextWatcher {

	final MessageCompose compose;
	ComposeTextWatcher(MessageCompose compose){
		this.compose = compose;
	}

	public void afterTextChanged(Editable s) {

    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        compose.contentChanged = true;

        // Trimming first means surrounding whitespace does not count toward the limit. The toast
        // only warns and does not stop typing.
        int textLength = s.toString().trim().length();
        if (textLength >= 25000) {
            PhoneUtils.showToast(compose, "已达到最大字数限制！");
        }
    }
}

class BodyTextWatcher implements TextWatcher {
	final MessageCompose compose;
	BodyTextWatcher(MessageCompose compose){
		this.compose = compose;
	}
	public void afterTextChanged(Editable s) {
	}
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		compose.draftNeedsSaving = true;
		compose.textChanged = true;
		String string = s.toString().trim();
		if(string.length() >= 25000){
			PhoneUtils.showToast(compose, "已达到最大字数限制！");
		}
		// The action view is only ever made visible here. Emptying the text does not hide it
		// again.
		if(!TextUtils.isEmpty(s)){
			if(compose.contentActionView.getVisibility() != View.VISIBLE){
				compose.contentActionView.setVisibility(View.VISIBLE);
			}
		}
		// Any error shown on the body is cleared as soon as it is edited.
		compose.contentEditText.setError(null);
	}

}
