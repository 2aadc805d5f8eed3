/*
 * Handles a confirmation dialog whose yes button deletes the selected messages and whose cancel
 * button may reset the selection.
 */
package com.cyrovio.mailapp.fragment;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.activity.DialogClickListener;

class DialogButtonListener implements DialogClickListener {

    final MessageListFragment fragment;
    DialogButtonListener(MessageListFragment messageListFragment) {
        this.fragment = messageListFragment;
    }

    @Override
    public void cancelClicked(TextView textview) {
        // Only when not everything is selected does cancel call setAllSelected(false).
        if (!this.fragment.allSelected) {
            this.fragment.setAllSelected(false);
        }
    }
    @Override
    public void yesClicked(TextView textview, Dialog dialog) {
        // The dialog is dismissed before deletion starts.
        dialog.dismiss();
        this.fragment.deleteSelected();
    }
}
