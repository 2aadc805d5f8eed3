/*
 * Closes the progress dialog, moves focus to the field that failed the check, then reports a
 * cancelled result to the activity.
 */
package com.cyrovio.mailapp;

class FocusFieldTask implements Runnable {
    final SetupCallbackImpl owner;
    final int index;

    FocusFieldTask(SetupCallbackImpl owner, int i) {
        this.owner = owner;
        this.index = i;
    }

    @Override
    public void run() {
        this.owner.onAccountRejected();
        // Index 0 focuses the account field. Index 1 clears the password and then focuses it. Any
        // other index moves no focus.
        if (this.index == 0) {
            this.owner.activity.accountField.requestFocus();
        } else if (this.index == 1) {
            this.owner.activity.passwordField.setText("");
            this.owner.activity.passwordField.requestFocus();
        }
        this.owner.activity.onActivityResult(0, 0, null);
    }
}
