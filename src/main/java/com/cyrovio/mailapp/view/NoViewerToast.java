/*
 * When run, shows a long toast built from the no-viewer string resource, with the attachment's
 * MIME type passed as the format argument.
 */
package com.cyrovio.mailapp.view;

import android.widget.Toast;

import com.cyrovio.mailapp.StringRes;

class NoViewerToast implements Runnable {
	final SingleMessageView view;
	final AttachmentInfo info;

	NoViewerToast(SingleMessageView view, AttachmentInfo info) {
		this.view = view;
		this.info = info;
	}

	public void run() {
		Toast.makeText(view.context,
				view.context.getString(StringRes.message_view_no_viewer, info.mimeType),
				Toast.LENGTH_LONG).show();

	}
}
