package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

class AvatarSourceListener implements ContextMenuListener {
	final AvatarClickListener parent;

	AvatarSourceListener(AvatarClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onMenuItemClick(AdapterView<?> list, View view, int position, long id, Dialog dialog) {
		dialog.dismiss();
		if (position == 0) {
			parent.activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
					.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(parent.avatarFile())), 1);
		} else {
			parent.activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 2);
		}
	}
}
