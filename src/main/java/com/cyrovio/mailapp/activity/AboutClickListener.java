/*
 * Click handler for the About entry of the more-options screen: it records an "About" event with
 * both analytics agents, then starts the about screen.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

class AboutClickListener implements View.OnClickListener {

    final MenuMoreActivity activity;

    AboutClickListener(MenuMoreActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {

        // Both agents get the same event key and the application context, and logging happens
        // before the new screen is started.
        MobclickAgent.onEvent(this.activity.getApplicationContext(), "About");
        UmsAgent.onEvent(this.activity.getApplicationContext(), "About");

        Intent i = new Intent(this.activity, AboutActivity.class);
        this.activity.startActivity(i);
    }
}
