package com.cyrovio.mailapp.activity;

import android.view.View;

/** A speech button of the composer: speech input goes into its field. */
class FieldSpeechClickListener implements View.OnClickListener {
	final MessageCompose compose;
	final int field;
	final SpeechRecognitionClickListener speechListener;

	FieldSpeechClickListener(MessageCompose compose, int field, SpeechRecognitionClickListener speechListener) {
		this.compose = compose;
		this.field = field;
		this.speechListener = speechListener;
	}

	public void onClick(View v) {
		compose.focusedViewId = field;
		speechListener.onClick(v);
	}
}
