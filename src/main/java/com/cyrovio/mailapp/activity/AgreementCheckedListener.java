/*
 * Enables or disables the phone-binding submit button as the agreement checkbox changes. The
 * button accepts clicks while the box is checked and not while it is unchecked.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.cyrovio.mailapp.R;

class AgreementCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PhoneBindActivity activity;

    AgreementCheckedListener(PhoneBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        if (isChecked) {
            activity.commitButton.setClickable(true);
            // Checked restores the normal button drawable. Unchecked makes the button gray as well
            // as unclickable, so its look matches its state.
            activity.commitButton.setBackgroundDrawable(activity.getResources().getDrawable(
                    R.drawable.login_btn));
        } else {
            activity.commitButton.setClickable(false);
            activity.commitButton.setBackgroundColor(Color.GRAY);
        }
    }
}
