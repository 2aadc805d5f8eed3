/*
 * When run, shows the saved-attachment message as a long toast, with the file name filled into the
 * string resource's format placeholder.
 */
package com.cyrovio.mailapp.view;

import android.widget.Toast;

import com.cyrovio.mailapp.StringRes;

class AttachmentSavedToast implements Runnable {
	final SingleMessageView view;
	final String fileName;

	AttachmentSavedToast(SingleMessageView view, String fileName) {
		this.view = view;
		this.fileName = fileName;
	}

	public void run() {
		Toast.makeText(
				view.context,
				String.format(view.context.getString(StringRes.message_view_status_attachment_saved),
						this.fileName), Toast.LENGTH_LONG).show();
	}
}
