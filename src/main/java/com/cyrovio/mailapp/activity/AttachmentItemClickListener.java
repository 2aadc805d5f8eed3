package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.AdapterView;

class AttachmentItemClickListener implements
		AdapterView.OnItemClickListener {
	final AttachmentManagementActivity activity;

	AttachmentItemClickListener(AttachmentManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AttachmentInfo attachment = (AttachmentInfo) activity.adapter
				.getItem(position);

		// The row view's tag must be an AttachmentViewHolder, or the cast throws
		// ClassCastException.
		AttachmentViewHolder holder = (AttachmentViewHolder) view.getTag();

		activity.onAttachmentClick(attachment, holder, true);
	}
}
