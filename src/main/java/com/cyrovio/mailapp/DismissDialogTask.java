/*
 * Runs on the UI thread to close the setup activity's progress dialog and make the next button
 * clickable again. Nothing happens when the dialog is null or already hidden.
 */
package com.cyrovio.mailapp;

class DismissDialogTask implements Runnable {
    final SetupCallbackImpl owner;

    DismissDialogTask(SetupCallbackImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.activity.progressDialog != null && this.owner.activity.progressDialog.isShowing()) {
            this.owner.activity.progressDialog.dismiss();
            this.owner.activity.nextButton.setClickable(true);
        }
    }
}
