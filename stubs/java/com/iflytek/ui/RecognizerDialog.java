/* Stand-in for the iFlytek speech SDK (a hosted service): the dialog shows and recognises nothing. */
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;

import com.iflytek.speech.SpeechConfig;

public class RecognizerDialog extends Dialog {
    public RecognizerDialog(Context context, String params) {
        super(context);
    }

    public void setListener(RecognizerDialogListener listener) {
    }

    public void setEngine(String engine, String params, String grammar) {
    }

    public void setSampleRate(SpeechConfig.RATE rate) {
    }
}
