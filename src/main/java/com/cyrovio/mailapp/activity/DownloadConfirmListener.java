/*
 * On confirmation, starts loading the full message from its folder through MessageController, with
 * the compose activity's download listener receiving progress. It then posts a downloading status
 * to the UI thread and closes the dialog. Cancel does nothing.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.fsck.k9.controller.MessageController;
import com.fsck.k9.mail.Message;

class DownloadConfirmListener implements DialogClickListener {
	final MessageCompose compose;
	final Message message;
	DownloadConfirmListener(MessageCompose compose , Message message){
		this.compose = compose;
		this.message = message;
	}
    @Override
    public void cancelClicked(TextView t) {
    
    }

    @Override
    public void yesClicked(TextView t, Dialog d) {
        // Set before loadMessage, so the flag is already true when the listener's callbacks run.
        compose.downloading = true;
        MessageController.getInstance(compose.getApplication())
                .loadMessage(compose.account, message.getFolder().getName(),
                        message.getUid(), compose.downloadListener);
        compose.runOnUiThread(new DownloadStartRunnable(this));

        d.dismiss();
    }
}
