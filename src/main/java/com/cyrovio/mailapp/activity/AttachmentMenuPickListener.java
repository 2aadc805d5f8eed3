package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.fragment.ECloudAttachMentActivity;

/** The composer's add-attachment menu: the cloud entry opens the cloud picker, the others their source. */
class AttachmentMenuPickListener implements ContextMenuListener {
	final MessageCompose compose;

	AttachmentMenuPickListener(MessageCompose compose) {
		this.compose = compose;
	}

	public void onMenuItemClick(AdapterView<?> parent, View view, int position, long id, Dialog dialog) {
		if (position == 4) {
			dialog.dismiss();
			compose.startActivityForResult(new Intent(compose, ECloudAttachMentActivity.class)
					.putExtra("mEtrans_nickname", compose.account.getEmail())
					.putExtra("mEtrans_password", PhoneUtils.getPassword(compose.account))
					.putExtra("mEtrans_uuid", compose.account.getUuid()), MessageCompose.REQUEST_CLOUD);
		} else {
			new AttachmentSourceChooserListener(compose).onMenuItemClick(parent, view, position, id, dialog);
		}
	}
}
