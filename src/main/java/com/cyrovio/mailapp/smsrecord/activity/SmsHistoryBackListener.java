package com.cyrovio.mailapp.smsrecord.activity;

import android.view.View;

class SmsHistoryBackListener implements View.OnClickListener {
    
    final SmsHistoryActivity activity;
    
    SmsHistoryBackListener(SmsHistoryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // The back button closes this screen; the thread list stays below it.
        activity.finish();
    }
}
