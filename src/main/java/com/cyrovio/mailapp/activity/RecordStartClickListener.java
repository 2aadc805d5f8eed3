/*
 * Confirms a recording: marks the content as changed, attaches the panel's recorded file as
 * audio/amr, and hides the record panel.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class RecordStartClickListener implements View.OnClickListener{
	final MessageCompose compose;
	RecordStartClickListener(MessageCompose compose){
		this.compose = compose;
	}
    public void onClick(View v) {
        compose.contentChanged = true;
        MessageCompose.addAttachment(compose, compose.composePanel.getRecordUri(), "audio/amr");
        MessageCompose.setRecordPanelShown(compose, false);
    }
}
