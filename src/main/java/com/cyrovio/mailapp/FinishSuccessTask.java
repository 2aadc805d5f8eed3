/*
 * Closes the progress dialog, then reports result -1, RESULT_OK, to the activity with request code
 * 0.
 */
package com.cyrovio.mailapp;

class FinishSuccessTask implements Runnable {
    final SetupCallbackImpl owner;

    FinishSuccessTask(SetupCallbackImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.onAccountRejected();
        this.owner.activity.onActivityResult(0, -1, null);
    }
}
