/*
 * Chooses the next-step action. A lost gesture lock takes priority; then a new account with no
 * uuid prepares the layout; otherwise the changes are committed.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class NextStepClickListener implements View.OnClickListener {
	
	final MailSetCustomActivity activity;
	
	NextStepClickListener(MailSetCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.gestureLockLost) {
            activity.initFormats();
        } else if (activity.accountUuid == null) {
        	activity.onPrepareLayout();
        } else {
        	activity.commitChanges();
        }
	}
}
