/*
 * Closes the progress dialog, then reports result 0, RESULT_CANCELED, to the activity with request
 * code 0.
 */
package com.cyrovio.mailapp;

class FinishFailureTask implements Runnable {
    final SetupCallbackImpl owner;

    FinishFailureTask(SetupCallbackImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.onAccountRejected();
        this.owner.activity.onActivityResult(0, 0, null);
    }
}
