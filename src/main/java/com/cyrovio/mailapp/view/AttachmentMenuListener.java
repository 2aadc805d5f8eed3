/*
 * Acts on the option picked in an attachment's list dialog: position 0 opens a downloaded file or
 * downloads it, and position 1 starts the preview screen. Each choice first logs an event with two
 * analytics agents, and the stored dialog is then dismissed.
 */
package com.cyrovio.mailapp.view;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.activity.AttachmentPreviewActivity;
import com.cyrovio.mailapp.activity.ContextMenuListener;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

class AttachmentMenuListener implements ContextMenuListener {
	final SingleMessageView view;
	
	AttachmentInfo info;
	
	public AttachmentMenuListener(SingleMessageView view,AttachmentInfo i) {
		super();
		this.view = view;
		this.info = i;
	}

	@Override
	public void onMenuItemClick(AdapterView<?> parent, View view, int position,
			long id, Dialog dialog) {
		switch (position) {
		case 0: {
			// 打开/下载
			if (info.downloaded) {
				MobclickAgent.onEvent(this.view.context, "OpenAtta");
				UmsAgent.onEvent(this.view.context, "OpenAtta");
				
				this.view.openAttachment(info);
			} else {
				MobclickAgent.onEvent(this.view.context, "SaveAtta");
				UmsAgent.onEvent(this.view.context, "SaveAtta");
				
				this.view.downloadAttachment(info);
			}
			break;
		}

		case 1: {
			// 预览

			int index = info.position;

			MobclickAgent.onEvent(this.view.context, "AttaPreview");
			UmsAgent.onEvent(this.view.context, "AttaPreview");
			
			AttachmentPreviewActivity.startPreview(this.view.context, this.view.account
					.getUuid(), index, info.date, this.view.message.getSubject());

			break;
		}
		}
		
		// Runs for every choice, including unknown positions, and is skipped when the dialog is
		// already gone.
		if (this.view.attachmentDialog != null && this.view.attachmentDialog.isShowing()) {
			this.view.attachmentDialog.dismiss();
		}
		
	}
}
