/*
 * A click listener that does nothing; the adapter sets it on each bound checkbox before choosing
 * the listener that select mode needs.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.view.View;

class CheckBoxNoOpListener implements View.OnClickListener {
    
    final SmsHistoryAdapter adapter;
    
    CheckBoxNoOpListener(SmsHistoryAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        
    }
}
