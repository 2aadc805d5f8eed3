/*
 * Runs the verify-code button countdown on the activity's handler, re-posting
 * activity.countdownTask once a second.
 */
package com.cyrovio.mailapp.activity;

class CodeCountdownRunnable implements Runnable {
    final PhoneBindActivity activity;

    CodeCountdownRunnable(PhoneBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // At zero, the button is re-enabled and the counter reset to 60 for the next request.
        // Otherwise, for example, 60 is shown in the label, dropped to 59 and posted again in 1000
        // ms.
        if (activity.countdownSeconds == 0) {
            activity.verifyCodeButton.setClickable(true);
            activity.verifyCodeButton.setText("免费获取验证码");
            activity.handler.removeCallbacks(activity.countdownTask);
            activity.countdownSeconds = 60;
        } else {
            activity.verifyCodeButton.setText(activity.countdownSeconds + "秒后重新获取");
            activity.countdownSeconds--;
            activity.handler.postDelayed(activity.countdownTask, 1000);
        }
    }
}
