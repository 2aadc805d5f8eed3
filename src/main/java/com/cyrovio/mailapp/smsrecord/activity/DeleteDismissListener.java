/*
 * Sets the delete task's activity cancelled flag whenever the task's loading dialog is dismissed,
 * including the dismiss the task does itself when it finishes.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.content.DialogInterface;

class DeleteDismissListener implements DialogInterface.OnDismissListener {
    
    final DeleteSmsTask owner;
    
    DeleteDismissListener(DeleteSmsTask owner) {
        this.owner = owner;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.activity.cancelled = true;
    }
}
