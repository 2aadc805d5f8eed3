package com.cyrovio.mailapp.activity;

import android.text.Editable;
import android.text.TextWatcher;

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

    /**
     * Any edit marks the content changed. Past 25000 trimmed characters, every further change
     * repeats the warning, but input is not blocked.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        compose.contentChanged = true;

        int textLength = s.toString().trim().length();
        if (textLength >= 25000) {
            PhoneUtils.showToast(compose, "已达到最大字数限制！");
        }
    }
}
