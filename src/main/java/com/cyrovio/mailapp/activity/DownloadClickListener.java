/*
 * On a click, fetches the entry's message through CloudService and looks up the entry's part. A
 * null part ends the click. A part whose body is present opens at once through openPart with mode
 * 0. Otherwise a download is started and a start toast is shown.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.Toast;

import com.cn21.android.k9ext.CloudService;
import com.fsck.k9.mail.Message;

import java.util.concurrent.CancellationException;

class DownloadClickListener implements View.OnClickListener {
	MessageListHolder holder;
	MessageEntry entry;
	DownloadClickListener(MessageListHolder holder, MessageEntry entry) {
		this.holder = holder;
		this.entry = entry;
	}
	
	@Override
	public void onClick(View v) {
		Message message = null;
		// Any exception while fetching only prints its stack trace, and the click then does
		// nothing.
		try {
			message = CloudService.getInstance().getMessage(holder.activity.account, entry.folderName, entry.uid);
		} catch (CancellationException e) {
			e.printStackTrace();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
		final com.fsck.k9.mail.Part messageExtra = holder.activity.findPart(message, entry.part, holder.activity.account);
		if (messageExtra == null) {
			return;
		}
		if (messageExtra.getBody() != null) {
			holder.activity.openPart(messageExtra, entry.target, 0);
		} else {
			// Downloads still pending are stopped before this one begins.
			if (holder.activity.pendingDownloads != null && holder.activity.pendingDownloads.size() > 0) {
				holder.activity.stopPendingDownloads();
			}
			// The entry is recorded under its key only when download returns true; the toast shows
			// either way.
			if (holder.activity.partDownloader.download(holder.activity.account, message, messageExtra)) {
				synchronized (holder.activity.pendingDownloads) {
					holder.activity.pendingDownloads.put(entry.key, entry);
				}
			}
			
			Toast.makeText(holder.activity.getApplicationContext(), "开始下载", Toast.LENGTH_SHORT).show();
		}
	}
}
