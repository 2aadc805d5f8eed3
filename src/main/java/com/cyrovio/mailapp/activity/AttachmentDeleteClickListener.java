/*
 * Asks for confirmation when an attachment's delete icon is tapped, showing a yes/no dialog on the
 * compose screen whose confirm handler removes that attachment.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class AttachmentDeleteClickListener implements View.OnClickListener {
	final AttachmentAdapter adapter;
	final MessageCompose.Attachment attachment;
	AttachmentDeleteClickListener(AttachmentAdapter adapter, MessageCompose.Attachment attachment){
		this.adapter = adapter;
		this.attachment = attachment;
	}
	public void onClick(View v) {
		DialogHelper.showConfirmDialog(this.adapter.compose, "提示",
				"是否确定删除", "确定", "取消",
				new AttachmentDeleteConfirmListener(this));
	}

}
