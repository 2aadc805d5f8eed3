/*
 * Closes the more-options screen on click; the activity's initFormats runs first, then finish.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class MenuCloseClickListener implements View.OnClickListener {

    final MenuMoreActivity activity;

    MenuCloseClickListener(MenuMoreActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        this.activity.initFormats();
        this.activity.finish();
    }
}
