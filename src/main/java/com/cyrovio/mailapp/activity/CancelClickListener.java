/*
 * Handles the cancel button of the main activity's progress panel: it cancels the running task,
 * hides the panel and resumes startup.
 */
package com.cyrovio.mailapp.activity;

import android.annotation.TargetApi;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final MainActivity activity;

    CancelClickListener(MainActivity a) {
        this.activity = a;
    }

    @Override
    @TargetApi(11)
    public void onClick(View v) {
        // currentTask may be null when nothing is running.
        if (this.activity.currentTask != null) {
            this.activity.currentTask.cancel();
        }

        if (this.activity.progressPanel != null) {
            this.activity.progressPanel.setVisibility(View.GONE);

            // Startup resumes only when the panel exists; a null panel skips both hiding and
            // continuing.
            this.activity.continueStartup();
        }
    }
}
