/*
 * Toggles the detail view on the phone-binding screen between visible and gone on each tap. flag
 * is true while the view is shown and flips after every change.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class PasswordToggleListener implements View.OnClickListener {
    final PhoneBindActivity activity;

    PasswordToggleListener(PhoneBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.flag) {
            activity.detailView.setVisibility(View.GONE);
        } else {
            activity.detailView.setVisibility(View.VISIBLE);// 可见
        }
        activity.flag = !activity.flag;
    }
}
