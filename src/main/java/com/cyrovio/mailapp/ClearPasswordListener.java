/*
 * Click handler that empties the setup screen's password field and leaves every other field as it
 * is.
 */
package com.cyrovio.mailapp;

import android.view.View;

class ClearPasswordListener implements View.OnClickListener {
    final CorpmailSetupActivity activity;

    ClearPasswordListener(CorpmailSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.passwordField.setText("");
    }
}
