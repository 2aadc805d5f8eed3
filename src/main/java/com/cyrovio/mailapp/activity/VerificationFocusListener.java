/*
 * Switches the verification editor's underline background to the blue drawable while the watched
 * field has focus, and back to the gray one when focus leaves.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cyrovio.mailapp.DrawableRes;

class VerificationFocusListener implements View.OnFocusChangeListener {
    final VerificationActivity activity;

	VerificationFocusListener(VerificationActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus)
			activity.editorBgView.setBackgroundResource(DrawableRes.edit_text_bottom_blue_bg);
		else
			activity.editorBgView.setBackgroundResource(DrawableRes.edit_text_bottom_gray_bg);
	}
}
