/*
 * Toggles the detail view between visible and gone on each tap. flag is true while the view is
 * shown and flips after every change.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class FirstBindToggleListener implements View.OnClickListener {
    final PhoneFirstBindActivity activity;

    FirstBindToggleListener(PhoneFirstBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.flag) {
            activity.detailView.setVisibility(View.GONE);
        } else {
            activity.detailView.setVisibility(View.VISIBLE);// 可见
        }
        activity.flag = !activity.flag;
    }
}
