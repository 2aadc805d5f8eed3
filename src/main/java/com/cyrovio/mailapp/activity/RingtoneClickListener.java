package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/** Opens the system ringtone picker (request 0) on the current new-mail ringtone. */
class RingtoneClickListener implements View.OnClickListener {
	final MenuMoreActivity activity;

	RingtoneClickListener(MenuMoreActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent i = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		i.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
		i.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "新邮件铃声");
		i.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
				TextUtils.isEmpty(activity.ringtoneUri) ? null : Uri.parse(activity.ringtoneUri));
		activity.startActivityForResult(i, 0);
	}
}
