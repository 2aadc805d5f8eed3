/*
 * Records a row checkbox's new checked state into the activity's checkStates list, at the row
 * position the adapter captured when it bound that row.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxClickListener implements View.OnClickListener {
    
    final SmsHistoryAdapter adapter;
    
    final int position;
    
    CheckBoxClickListener(SmsHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        CheckBox thread_check = (CheckBox) v;
        // onClick runs after the CheckBox has toggled itself, so isChecked already reports the new
        // state.
        adapter.activity.checkStates.set(position, thread_check.isChecked());
    }
}
