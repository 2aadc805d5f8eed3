package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/** Shares the text through any app that takes ACTION_SEND. */
class ShareElseClickListener implements View.OnClickListener {
	final ShareDialogClickListener parent;
	final Dialog dialog;
	final String shareText;

	ShareElseClickListener(ShareDialogClickListener parent, Dialog dialog, String shareText) {
		this.parent = parent;
		this.dialog = dialog;
		this.shareText = shareText;
	}

	public void onClick(View v) {
		dialog.dismiss();
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareText);
		parent.activity.startActivity(Intent.createChooser(send, "分享"));
	}
}
