package com.cyrovio.mailapp.activity;

/** Redraws the attachment list on the UI thread. */
class RefreshListRunnable implements Runnable {
	final AttachmentManagementActivity activity;

	RefreshListRunnable(AttachmentManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.adapter.notifyDataSetChanged();
	}
}
