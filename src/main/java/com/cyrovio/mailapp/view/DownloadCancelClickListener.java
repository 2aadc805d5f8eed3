/*
 * Forwards a tap on a cell's cancel button to the message view's onDownloadButtonClick, for the
 * attachment bound when the cell was last filled.
 */
package com.cyrovio.mailapp.view;

import android.view.View;

class DownloadCancelClickListener implements View.OnClickListener {
	final AttachmentListAdapter adapter;
	final AttachmentInfo info;
	
	DownloadCancelClickListener(AttachmentListAdapter adapter,AttachmentInfo attachment) {
		super();
		this.adapter = adapter;
		info = attachment;
	}

	@Override
	public void onClick(View v) {
		adapter.view.onDownloadButtonClick(info);
	}

}
