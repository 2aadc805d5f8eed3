package com.cyrovio.mailapp.activity;

import android.view.View;

/** The backup button first asks whether to overwrite contacts the cloud already has. */
class ImportClickListener implements View.OnClickListener {
	final LocalContactImportActivity activity;

	ImportClickListener(LocalContactImportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showCoverConfirm();
	}
}
