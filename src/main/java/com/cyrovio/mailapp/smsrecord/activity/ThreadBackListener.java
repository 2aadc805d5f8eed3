/*
 * Back button for the thread screen: a click finishes the SmsThreadActivity it holds, closing that
 * screen.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.view.View;

class ThreadBackListener implements View.OnClickListener {
    
    final SmsThreadActivity activity;
    
    ThreadBackListener(SmsThreadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
