package com.cyrovio.mailapp.activity;

import com.cn21.android.transfer.DownloadTask;
import com.cn21.android.transfer.TransferTask;
import com.cn21.ecloud.transfer.TransferListener;

/**
 * Hears the cloud transfers for the transfer list: counts running uploads and downloads, and
 * refreshes the lists when one ends (state 3 cancelled, 4 done, 5 failed).
 */
class TransferOwner implements TransferListener {
	final CloudTransManageActivity activity;

	TransferOwner(CloudTransManageActivity activity) {
		this.activity = activity;
	}

	private static boolean isUpload(DownloadTask task) {
		return task.info.getTransferType() == 1;
	}

	public void onTaskStarted(TransferTask task) {
		for (Object o : activity.transferManager.getTasks()) {
			DownloadTask t = (DownloadTask) o;
			if (t.task == task) activity.runOnUiThread(isUpload(t) ? new UploadStartTask(this) : new DownloadStartTask(this));
		}
		activity.uiHandler.sendEmptyMessage(1);
	}

	public void onStateChanged(TransferTask task, DownloadTask t) {
		boolean upload = isUpload(t);
		if (t.state == 4) activity.runOnUiThread(upload ? new UploadFinishTask(this) : new DownloadRefreshTask(this));
		else if (t.state == 5) activity.runOnUiThread(upload ? new UploadErrorTask(this, t.id, t.fileName) : new DownloadErrorTask(this, t.id, t.fileName));
		else if (t.state == 3) activity.runOnUiThread(upload ? new DecrementUploadCountTask(this) : new DecrementDownloadCountTask(this));
	}

	public void onProgress(TransferTask task, long process) {
	}

	public void onProcessed(TransferTask task, long processed) {
	}

	public void onTaskUpdated(TransferTask task, DownloadTask downloadTask) {
	}

	public void onProcessUpdated(TransferTask task, long process) {
	}
}
