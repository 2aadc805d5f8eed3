package com.cyrovio.mailapp.activity;

import android.view.View;

/** Shows the progress view while the avatar and the name load, and hides it when both are done. */
class PersonalSettingsLoadCallback implements LoadCallback {
	final PersonalSettingsActivity activity;

	PersonalSettingsLoadCallback(PersonalSettingsActivity activity) {
		this.activity = activity;
	}

	public void onBegin() {
		activity.progressView.setVisibility(View.VISIBLE);
	}

	public void onEnd() {
		if (--activity.pendingTasks <= 0) {
			activity.pendingTasks = 0;
			activity.progressView.setVisibility(View.GONE);
		}
	}
}
