/*
 * Scheduled once per slot when the records file is first created; on firing it reruns
 * checkReminders with the application context so that a due slot gets its notice.
 */
package com.cyrovio.mailapp.util;

import android.content.Context;

import java.util.TimerTask;

/**
 * 到达提醒点激活手机提醒用户（主要适用于app安装后第一次初始化）.
 */
class ActivationReminderTask extends TimerTask {

    final Context context;
    final ExtraFeatureManager outer;

    ActivationReminderTask(ExtraFeatureManager outer, Context context) {
        this.outer = outer;
        this.context = context;
    }

    @Override
    public void run() {
        outer.checkReminders(context.getApplicationContext());
    }
    
}
