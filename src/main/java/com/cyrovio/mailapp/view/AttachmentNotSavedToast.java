/*
 * Shows the not-saved attachment status as a long toast; as a Runnable it can be queued on a
 * Handler or the UI thread.
 */
package com.cyrovio.mailapp.view;

import android.widget.Toast;

import com.cyrovio.mailapp.StringRes;

class AttachmentNotSavedToast implements Runnable {
	final SingleMessageView view;

	AttachmentNotSavedToast(SingleMessageView view) {
		this.view = view;
	}

	public void run() {
		Toast.makeText(view.context,
				view.context.getString(StringRes.message_view_status_attachment_not_saved),
				Toast.LENGTH_LONG).show();
	}
}
