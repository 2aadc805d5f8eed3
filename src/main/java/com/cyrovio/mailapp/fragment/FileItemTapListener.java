/*
 * Behaves the same as FileItemClickListener: it holds one TransferItem and passes it to the
 * fragment's onItemClick on every click.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class FileItemTapListener implements View.OnClickListener {
	final ECloudAttachmentManageFragment fragment;
	final TransferItem item;

	FileItemTapListener(final ECloudAttachmentManageFragment fragment, TransferItem item) {
		this.fragment = fragment;
		this.item = item;	
	}

	@Override
	public void onClick(View v) {
		this.fragment.onItemClick(this.item);
	}
}
