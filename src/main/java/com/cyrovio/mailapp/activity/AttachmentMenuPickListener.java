package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.fragment.ECloudAttachMentActivity;
import com.cyrovio.mailapp.util.AccountFinder;
import com.fsck.k9.Account;

/** The composer's add-attachment menu: the cloud entry opens the cloud picker, the others their source. */
class AttachmentMenuPickListener implements ContextMenuListener {
	final MessageCompose compose;

	AttachmentMenuPickListener(MessageCompose compose) {
		this.compose = compose;
	}

	public void onMenuItemClick(AdapterView<?> parent, View view, int position, long id, Dialog dialog) {
		if (position == 4) {
			dialog.dismiss();
			Account cloud = AccountFinder.cloudAccountFor(compose.account); // the drive the drawer opens
			if (cloud == null) cloud = compose.account;
			compose.startActivityForResult(new Intent(compose, ECloudAttachMentActivity.class)
					.putExtra("mEtrans_nickname", cloud.getEmail())
					.putExtra("mEtrans_password", PhoneUtils.getPassword(cloud))
					.putExtra("mEtrans_uuid", cloud.getUuid()), MessageCompose.REQUEST_CLOUD);
		} else {
			new AttachmentSourceChooserListener(compose).onMenuItemClick(parent, view, position, id, dialog);
		}
	}
}
