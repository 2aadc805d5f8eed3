/*
 * Enables or disables the first-bind submit button as the agreement checkbox changes. The button
 * is clickable with the normal drawable while checked, and gray and unclickable while unchecked.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.cyrovio.mailapp.R;

class FirstBindAgreementListener implements CompoundButton.OnCheckedChangeListener {
    final PhoneFirstBindActivity activity;

    FirstBindAgreementListener(PhoneFirstBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        if (isChecked) {
            activity.commitButton.setClickable(true);
            activity.commitButton.setBackgroundDrawable(activity.getResources().getDrawable(
                    R.drawable.login_btn));
        } else {
            activity.commitButton.setClickable(false);
            activity.commitButton.setBackgroundColor(Color.GRAY);
        }
    }
}
