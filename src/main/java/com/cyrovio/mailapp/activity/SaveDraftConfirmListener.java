/*
 * On confirmation, dismisses managed dialog 1, the same id DiscardConfirmListener dismisses, then
 * saves the draft and closes the compose screen.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;

class SaveDraftConfirmListener implements android.content.DialogInterface.OnClickListener {
	final MessageCompose compose;
	SaveDraftConfirmListener(MessageCompose compose){
		this.compose = compose;
	}
	public void onClick(DialogInterface dialog, int which) {
        compose.dismissDialog(1);
        // 保存 草稿
        compose.saveDraftAndFinish();
    }
}
