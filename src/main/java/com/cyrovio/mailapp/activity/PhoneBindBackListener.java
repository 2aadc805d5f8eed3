/*
 * Back button on the phone-binding screen; it just finishes the activity.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class PhoneBindBackListener implements View.OnClickListener {
    final PhoneBindActivity activity;

    PhoneBindBackListener(PhoneBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
