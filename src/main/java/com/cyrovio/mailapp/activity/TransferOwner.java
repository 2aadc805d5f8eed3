package com.cyrovio.mailapp.activity;

import com.cn21.android.transfer.DownloadTask;
import com.cn21.android.transfer.TransferTask;
import com.cn21.ecloud.transfer.TransferListener;

/** Hands the transfer manager's state changes to CloudTransManageActivity on its UI thread. */
class TransferOwner implements TransferListener {
	final CloudTransManageActivity activity;

	TransferOwner(CloudTransManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChanged(TransferTask task, DownloadTask t) {
		boolean upload = t.info.getTransferType() == 1;
		Runnable r = null;
		if (t.state == 2) {
			r = upload ? new UploadStartTask(this) : new DownloadStartTask(this);
		} else if (t.state == 4) {
			r = upload ? new UploadFinishTask(this) : new DownloadRefreshTask(this);
		} else if (t.state == 5) {
			r = upload ? new UploadErrorTask(this, t.id, t.fileName) : new DownloadErrorTask(this, t.id, t.fileName);
		} else if (t.state == 3) {
			r = upload ? new DecrementUploadCountTask(this) : new DecrementDownloadCountTask(this);
		}
		if (r != null) {
			activity.runOnUiThread(r);
		}
	}

	@Override
	public void onTaskStarted(TransferTask task) {
	}

	@Override
	public void onProgress(TransferTask task, long process) {
	}

	@Override
	public void onProcessed(TransferTask task, long processed) {
	}

	@Override
	public void onTaskUpdated(TransferTask task, DownloadTask downloadTask) {
	}

	@Override
	public void onProcessUpdated(TransferTask task, long process) {
	}
}
