/*
 * On confirmation, dismisses managed dialog 1 and closes the compose screen without saving. The id
 * must match the one the dialog was shown with.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;

class DiscardConfirmListener implements android.content.DialogInterface.OnClickListener {
	final MessageCompose compose;
	DiscardConfirmListener(MessageCompose compose){
		this.compose = compose;
	}
	public void onClick(DialogInterface dialog, int which) {
        compose.dismissDialog(1);
        compose.finishWithoutSaving();
    }
}
