package com.cyrovio.mailapp.activity;

import android.content.Context;

import com.fsck.k9.Account;
import com.fsck.k9.mail.Folder;

/** The folder a message list shows: mailId is its name; read and loading tell of a running load. */
public class FolderInfo {
	public String mailId;
	public boolean read;
	public boolean loading;
	public boolean loadFailed;

	public FolderInfo(Context context, Folder folder, Account account) {
		mailId = folder.getName();
	}
}
