/*
 * Logs a "Help" event with both analytics agents, then starts the help page with an explicit
 * intent.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

class HelpClickListener implements View.OnClickListener {

    final MenuMoreActivity activity;

    HelpClickListener(MenuMoreActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {

        MobclickAgent.onEvent(this.activity.getApplicationContext(), "Help");
        UmsAgent.onEvent(this.activity.getApplicationContext(), "Help");

        // The activity itself is the intent's context, so no new-task flag is needed to start it.
        Intent i = new Intent(this.activity, HelpPageActivity.class);
        this.activity.startActivity(i);
    }
}
