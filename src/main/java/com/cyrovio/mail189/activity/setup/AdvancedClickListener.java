package com.cyrovio.mail189.activity.setup;

import android.view.View;

/** Done on the password screen checks the new password (onPrepareLayout). */
class AdvancedClickListener implements View.OnClickListener {
	final M189AccountEdit edit;

	AdvancedClickListener(M189AccountEdit edit) {
		this.edit = edit;
	}

	public void onClick(View v) {
		edit.onPrepareLayout();
	}
}
