/*
 * Logs a save-path event and opens the save directory picker, starting from the application's
 * default save path.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cyrovio.mailapp.MailCorpApp;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

class SavePathClickListener implements View.OnClickListener {

    final MenuMoreActivity activity;

    SavePathClickListener(MenuMoreActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // Here the activity itself, not the application context, is passed to both analytics
        // agents.
        MobclickAgent.onEvent(this.activity, "Savepath");
        UmsAgent.onEvent(this.activity, "Savepath");

        String path = MailCorpApp.getDefaultSavePath();

        Mail189SetsaveDirActivity.start(this.activity, path);
    }
}
