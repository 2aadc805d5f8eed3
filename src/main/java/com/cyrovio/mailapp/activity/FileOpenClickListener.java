/*
 * Opens a finished download when its row in the local list is clicked. It builds a view intent for
 * the file in downloadDir, with a MIME type taken from the file's extension, and shows a toast
 * when no app can open the file.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cn21.android.transfer.DownloadTask;
import com.cn21.android.utils.PhoneUtils;
import com.fsck.k9.mail.internet.MimeUtility;

import java.io.File;

class FileOpenClickListener implements android.widget.AdapterView.OnItemClickListener
{

	final CloudTransManageActivity activity;

	public void onItemClick(AdapterView parent, View v, int pos, long id)
	{        
		DownloadTask task = activity.localAdapter.getTask(pos);

		// Rows in any other state ignore the click, because only state 4 rows stand for a file
		// already in downloadDir.
		if(task.state == 4)
		{
			File file = new File(activity.downloadDir, task.fileName);
			Uri uri = Uri.fromFile(file);
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setAction(Intent.ACTION_VIEW);
			String mimeType = MimeUtility.getMimeTypeByExtension(file.getName());
			intent.setDataAndType(uri, mimeType);
			if (!mimeType.equals("*/*")) {
				// startActivity throws when no installed activity handles the intent, and the
				// catch turns that into the failure toast.
				try {
					activity.startActivity(intent);
				} catch (Exception e) {
					PhoneUtils.showToast(activity, "文件打开失败，手机无应用支持打开此类型文件。", Toast.LENGTH_SHORT);
				}
			} else {
				PhoneUtils.showToast(activity, "文件打开失败，手机无应用支持打开此类型文件。", Toast.LENGTH_SHORT);
			}
		}
	}

	FileOpenClickListener(CloudTransManageActivity activity)
	{
		this.activity = activity;
	}
}
