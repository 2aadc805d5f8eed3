package com.cyrovio.mailapp;

import android.view.View;

class FieldFocusListener implements View.OnFocusChangeListener {
    final CorpmailSetupActivity activity;

    FieldFocusListener(CorpmailSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.focusedFieldName = v == activity.accountField ? "mAccountEdit" : "mPasswordEdit";
        }
    }
}
