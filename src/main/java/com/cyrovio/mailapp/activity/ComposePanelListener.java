/*
 * Receives the compose panel's callbacks and forwards each one to MessageCompose. It marks the
 * record panel or the attachment panel as shown, so the activity's state follows what the panel
 * displays.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.view.ComposePanelCallback;

class ComposePanelListener implements ComposePanelCallback{
	final MessageCompose compose;
	ComposePanelListener(MessageCompose compose){
		this.compose = compose;
	}

	@Override
	public void showRecordPanel() {
		MessageCompose.setRecordPanelShown(compose, true);
	}

	@Override
	public void showAttachmentPanel() {
		MessageCompose.setAttachmentPanelShown(compose, true);
	}
}
