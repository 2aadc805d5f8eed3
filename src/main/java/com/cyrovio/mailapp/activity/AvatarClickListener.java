package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.view.View;

import java.io.File;
import java.util.Arrays;

/** Picks a new avatar: a photo (request 1, into avatarFile) or a picture from the gallery (request 2). */
class AvatarClickListener implements View.OnClickListener {
	final Activity activity;

	AvatarClickListener(PersonalSettingsActivity activity) {
		this.activity = activity;
	}

	AvatarClickListener(MailSetCustomActivity activity) {
		this.activity = activity;
	}

	File avatarFile() {
		return activity instanceof MailSetCustomActivity ? ((MailSetCustomActivity) activity).avatarFile
				: ((PersonalSettingsActivity) activity).avatarFile;
	}

	@Override
	public void onClick(View v) {
		DialogHelper.showListDialog(activity, "设置头像", true, Arrays.asList("拍照", "从相册选取"),
				new AvatarSourceListener(this));
	}
}
