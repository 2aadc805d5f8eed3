/*
 * Opens the compose screen's attachment menu when the attached view is clicked, leaving all work
 * to MessageCompose.showAttachmentMenu.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class ComposeClickListener implements View.OnClickListener {
	final MessageCompose compose;
	ComposeClickListener(MessageCompose compose){
		this.compose = compose;
	}

    public void onClick(View v) {
        compose.showAttachmentMenu();
    }
}
