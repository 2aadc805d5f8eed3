/*
 * Opens a fixed site address in the in-app web page screen with the flag set to true, without
 * logging an analytics event.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class WebsiteClickListener implements View.OnClickListener {

    final MenuMoreActivity activity;

    WebsiteClickListener(MenuMoreActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        WebPageActivity.startWithUrl(this.activity, "http://3g.mailapp.example/", true);
    }
}
