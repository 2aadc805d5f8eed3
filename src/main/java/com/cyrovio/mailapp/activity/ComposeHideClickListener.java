/*
 * On click, hides the compose panel and records through MessageCompose that the attachment panel
 * is no longer shown, keeping the flag in step with the view.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class ComposeHideClickListener implements View.OnClickListener{
	final MessageCompose compose;
	ComposeHideClickListener(MessageCompose compose){
		this.compose = compose;
	}
	public void onClick(View v) {
		compose.composePanel.hide();
		MessageCompose.setAttachmentPanelShown(compose, false);
	}
}
