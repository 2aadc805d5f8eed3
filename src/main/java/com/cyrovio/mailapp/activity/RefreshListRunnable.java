package com.cyrovio.mailapp.activity;

/** Redraws the attachment list on the UI thread. */
class RefreshListRunnable implements Runnable {
	final AttachmentManagementActivity fragment;

	RefreshListRunnable(AttachmentManagementActivity fragment) {
		this.fragment = fragment;
	}

	public void run() {
		fragment.adapter.notifyDataSetChanged();
	}
}
