/*
 * Logs a chat event with both analytics agents and opens a fixed chat web address in the in-app
 * web page screen.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

class Live800ClickListener implements View.OnClickListener {

    final MenuMoreActivity activity;

    Live800ClickListener(MenuMoreActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {

        // Unlike most menu listeners here, these events use the activity's context field rather
        // than getApplicationContext.
        MobclickAgent.onEvent(this.activity.context, "Live800");
        UmsAgent.onEvent(this.activity.context, "Live800");

        String str;
        str = "http://chat32.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&jid=YOUR_JID&skillId=YOUR_SKILL_ID";

        WebPageActivity.startWithUrl(this.activity, str, true);
    }
}
