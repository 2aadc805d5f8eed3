/*
 * Forwards a tap on a cell's type icon to the same onDownloadButtonClick as the cancel button, so
 * both controls act alike.
 */
package com.cyrovio.mailapp.view;

import android.view.View;

class DownloadTypeClickListener implements View.OnClickListener {
	final AttachmentListAdapter adapter;
	final AttachmentInfo info;

	DownloadTypeClickListener(AttachmentListAdapter adapter,AttachmentInfo attachment) {
	  super();
	  this.adapter = adapter;
	  info = attachment;
  }

	@Override
	public void onClick(View v) {
		adapter.view.onDownloadButtonClick(info);
	}
}
