/*
 * Click listener bound to one TransferItem when it is created; each click forwards that item to
 * the fragment's onItemClick.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class FileItemClickListener implements View.OnClickListener {
	final ECloudAttachmentManageFragment fragment;
	final TransferItem item;

	FileItemClickListener(final ECloudAttachmentManageFragment fragment, TransferItem item) {
		this.fragment = fragment;
		this.item = item;	
	}

	@Override
	public void onClick(View v) {
		this.fragment.onItemClick(this.item);
	}
}
