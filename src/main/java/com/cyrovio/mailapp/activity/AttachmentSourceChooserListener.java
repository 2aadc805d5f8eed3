/*
 * Dispatches the attachment-source menu after closing its dialog. The tapped position picks a
 * gallery image, a camera photo, a voice recording, or the file chooser. Positions 0 and 1 log to
 * both analytics services, and position 2 logs only to UmsAgent.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

class AttachmentSourceChooserListener implements ContextMenuListener{
	final MessageCompose compose;
	AttachmentSourceChooserListener(MessageCompose compose){
		this.compose = compose;
	}
    @Override
    public void onMenuItemClick(AdapterView<?> parent, View view, int position,
            long id, Dialog dialog) {
        dialog.dismiss();
        // Positions must match the menu's item order. Any position above 3 only closes the dialog.
        switch(position) {
        case 0:
            MobclickAgent.onEvent(compose, "Picture");
            UmsAgent.onEvent(compose, "Picture");
            compose.pickImage();
            break;
        case 1:
            MobclickAgent.onEvent(compose, "Photograph");
            UmsAgent.onEvent(compose, "Photograph");
            compose.takePhoto();
            break;
        case 2:
            UmsAgent.onEvent(compose, "Recording");
            compose.startRecording();
            break;
        case 3:
            Intent i = new Intent(compose, ChooseFileActivity.class);
            i.putExtra("theOperation", 2);
            // The chooser's result returns to the compose activity under request code 1.
            compose.startActivityForResult(i, 1);
            break;
        }
    }
}
