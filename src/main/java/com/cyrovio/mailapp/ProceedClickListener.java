/*
 * Click handler that re-runs the setup activity's onPrepareLayout, the same step run after
 * auto-filled credentials arrive.
 */
package com.cyrovio.mailapp;

import android.view.View;

class ProceedClickListener implements View.OnClickListener {
    final CorpmailSetupActivity activity;

    ProceedClickListener(CorpmailSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onPrepareLayout();
    }
}
