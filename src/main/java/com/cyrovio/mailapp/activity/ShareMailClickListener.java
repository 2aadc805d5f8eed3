/*
 * Share button handler that closes the share dialog and opens the message composer for the current
 * account, prefilled with the share text.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.view.View;

class ShareMailClickListener implements View.OnClickListener {
    final ShareDialogClickListener parent;
    final Dialog dialog;
    final String shareText;

    ShareMailClickListener(ShareDialogClickListener parent, Dialog dialog, String shareText) {
        this.parent = parent;
        this.dialog = dialog;
        this.shareText = shareText;
    }


    @Override
    public void onClick(View v) {
        // The dialog is closed before the composer starts, so it is not left open behind it.
        this.dialog.dismiss();
        MessageCompose.start(this.parent.activity, this.parent.activity.account, this.shareText);
    }

}
