/*
 * Back button on the recent contacts screen; it just finishes the activity.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class RecentContactsBackListener implements View.OnClickListener {
    final RecentContactsActivity activity;

    RecentContactsBackListener(RecentContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
