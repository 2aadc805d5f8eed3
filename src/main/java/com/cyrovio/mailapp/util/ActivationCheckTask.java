/*
 * Timer task that reruns ExtraFeatureManager.checkReminders with the application context, which
 * replaces the timer and reschedules any pending slots.
 */
package com.cyrovio.mailapp.util;

import android.content.Context;

import java.util.TimerTask;

class ActivationCheckTask extends TimerTask {
    final Context context;
    final ExtraFeatureManager outer;

    ActivationCheckTask(ExtraFeatureManager outer, Context context) {
        this.outer = outer;
        this.context = context;
    }

    @Override
    public void run() {
        outer.checkReminders(context.getApplicationContext());
    }

}
