/*
 * When an attachment in the grid is tapped, builds an option list and shows it as a list dialog
 * whose choices AttachmentMenuListener handles by position. It stores the dialog on the message
 * view so the menu listener can dismiss it.
 */
package com.cyrovio.mailapp.view;

import android.view.View;
import android.widget.AdapterView;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.activity.DialogHelper;

import java.util.ArrayList;

class AttachmentItemClickListener implements AdapterView.OnItemClickListener {
	final SingleMessageView view;
	
	AttachmentItemClickListener(SingleMessageView view) {
	  this.view = view;
  }

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		AttachmentInfo attachment = (AttachmentInfo) this.view.attachmentAdapter
				.getItem(position);
		ArrayList<String> data = new ArrayList<String>();

		// The first entry is always download or open, which puts it at position 0 for the menu
		// listener; preview, when added, is position 1.
		if (!attachment.downloaded) {
			data.add("下载");
		} else {
			data.add("打开");
		}

		String icAdEmail = this.view.account.getEmail();
		// Preview is offered only for accounts on the fixed domain whose attachment accountEmail
		// equals getInboxFolderName() and whose file type is previewable.
		if (icAdEmail.contains("@189")) {
			if (attachment.accountEmail.equals(this.view.account.getInboxFolderName())
					&& PhoneUtils.isPreviewable(attachment.fileName)) {
				// 仅189邮箱账户在自己的服务器上的文件才可以预览
				data.add("在线预览");

			}
		}

		this.view.attachmentDialog = DialogHelper.showListDialog(
				this.view.context,
				null,
				false,
				data,
				new AttachmentMenuListener(this.view,attachment));
	}
  }
