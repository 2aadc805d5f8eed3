/*
 * Handles the dialog shown after a failed avatar upload. Cancel goes to the accounts screen and
 * finishes the settings activity; yes starts a fresh upload.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.cyrovio.mailapp.MailCorpApp;
import com.fsck.k9.K9;

class AvatarRetryListener implements DialogClickListener {
    final AvatarUploadTask outer;

    AvatarRetryListener(AvatarUploadTask outer) {
        this.outer = outer;
    }

    @Override
    public void cancelClicked(TextView button) {
        Accounts.openAccounts(outer.activity);
        outer.activity.finish();
    }

    @Override
    public void yesClicked(TextView button, Dialog dialog) {
        // Builds a new upload task that uses the activity's stored avatarBitmap and runs on the
        // app's worker executor, then closes the dialog.
        new AvatarUploadTask(outer.activity, outer.activity.getUtilHelper()).executeOnExecutor(((MailCorpApp) K9.app).getWorkerExecutor(), new Bitmap[]{outer.activity.avatarBitmap});
        dialog.dismiss();
    }
}
