/*
 * Handles the exit confirmation dialog: cancel does nothing, while confirm dismisses the dialog,
 * shuts down the application object, then finishes the main function activity.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.MailCorpApp;

class ExitConfirmListener implements DialogClickListener {

    final MainFunctionActivity activity;

    ExitConfirmListener(MainFunctionActivity a) {
        this.activity = a;
    }

    @Override
    public void cancelClicked(TextView btn) {

    }

    @Override
    public void yesClicked(TextView btn, Dialog dialog) {
        dialog.dismiss();

        ((MailCorpApp) this.activity.getApplication()).shutdown();

        this.activity.finish();
    }
}
