/*
 * On a click, fetches the entry's message through CloudService and looks up the entry's part; a
 * null part ends the click. A part whose body is present opens through openPart with mode 1.
 * Otherwise pending downloads are stopped and the part goes to partDownloader. The entry is stored
 * in pendingDownloads under its key only when that call returns true, and a start toast shows.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.Toast;

import com.cn21.android.k9ext.CloudService;
import com.fsck.k9.mail.Message;

import java.util.concurrent.CancellationException;

class DownloadPartialClickListener implements View.OnClickListener {
	MessageListHolder holder;
	MessageEntry entry;
	DownloadPartialClickListener(MessageListHolder holder, MessageEntry entry) {
		this.holder = holder;
		this.entry = entry;
	}
	
	@Override
	public void onClick(View v) {
		Message message = null;
		// Any exception while fetching only prints its stack trace and ends the click.
		try {
			message = CloudService.getInstance().getMessage(holder.activity.account, entry.folderName, entry.uid);
		} catch (CancellationException e) {
			e.printStackTrace();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
		com.fsck.k9.mail.Part messageExtra = holder.activity.findPart(message, entry.part, holder.activity.account);
		if (messageExtra != null) {
			if (messageExtra.getBody() != null) {
				holder.activity.openPart(messageExtra, entry.target, 1);
			} else {
				if (holder.activity.pendingDownloads != null && holder.activity.pendingDownloads.size() > 0) {
					holder.activity.stopPendingDownloads();
				}
				if (holder.activity.partDownloader.download(holder.activity.account, message, messageExtra)) {
					synchronized (holder.activity.pendingDownloads) {
						holder.activity.pendingDownloads.put(entry.key, entry);
					}
				}
				Toast.makeText(holder.activity.getApplicationContext(), "开始下载", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
