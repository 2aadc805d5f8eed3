/*
 * Dialog handler whose confirm button dismisses the dialog and reloads the account root with the
 * fragment's current nickname and password; cancelling takes no action here.
 */
package com.cyrovio.mailapp.fragment;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.activity.DialogClickListener;

class RefreshConfirmListener implements DialogClickListener {
    final ECloudAttachmentManageFragment fragment;

    RefreshConfirmListener(ECloudAttachmentManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void cancelClicked(TextView cancelButton) {
    }

    @Override
    public void yesClicked(TextView okButton, Dialog dialog) {
        dialog.dismiss();

        // Unlike the reconnect handlers, no progress message is shown before this load starts.
        fragment.loadAccountRoot(fragment.nickname, fragment.password);
    }
}
