/*
 * Goes through the fragment's selected files, skipping folders, and asks the transfer manager to
 * download each one that still needs fetching, then opens the transfer management screen. For each
 * item, doInBackground checks whether the target file exists in downloadDir and whether an earlier
 * download task is stored. A stored task in state 4 is deleted and the item reset to STATUS_NONE
 * so it can be queued again. New task ids are written back into the TransferItem. The result is 1
 * when no item reached task creation and 0 otherwise, and onPostExecute opens the transfer screen
 * in both cases.
 */
package com.cyrovio.mailapp.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cn21.android.utils.PhoneUtils;
import com.cn21.ecloud.analysis.bean.File;
import com.cyrovio.mailapp.activity.CloudTransManageActivity;

import java.io.IOException;
import java.util.concurrent.CancellationException;

class EnqueueDownloadsTask extends AsyncLoadTask<Void, Void, Integer> {
    final ECloudAttachmentManageFragment fragment;

    /**
     * Holds only the last IOException from createDownloadTask; a failed creation does not stop the
     * loop.
     */
    Exception error;

    public EnqueueDownloadsTask(ECloudAttachmentManageFragment attachmentFragment, CloudClient cloudClient) {
        super(cloudClient);
        this.fragment = attachmentFragment;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        boolean success = true;
        int size = fragment.items.size();
        // Checked once per item, so a cancel stops the loop between items; returning 0 here leaves
        // error unchanged, and onPostExecute still opens the transfer screen.
        for (int i = 0; i < size; i++) {
            try {
                synchronized (this) {
                    if (isCancelled()) {
                        throw new CancellationException();
                    }
                }
            } catch (Exception e) {
                return 0;
            }
            TransferItem item = fragment.items.get(i);
            if (item.folder || !item.selected) {
                continue;
            }
            File f = (File) item.data;
            boolean needDLFile = false;
            // needDLFile is true when no local file named after the cloud file exists in
            // downloadDir; only then is an earlier task (taskId > 0 or state 2) looked up.
            if ((needDLFile = !new java.io.File(fragment.downloadDir + f._name).exists())
                    && (item.taskId > 0 || item.state == 2)) {
                com.cn21.android.download.DownloadTask dt = fragment.transferManager.getDownloadTask(item.taskId);
                if (dt != null) {
                    // A stored task in state 4 is removed, so the item counts as not queued and
                    // gets a new task below.
                    if (dt.state == 4) {
                        fragment.transferManager.deleteDownloadTask(item.taskId);
                        item.state = TransferItem.STATUS_NONE;
                    }
                }
            }
            /**
             * 文件已存在在手机上并且没有在下载列表的无需下载
             */
            needDLFile &= item.state == TransferItem.STATUS_NONE;
            // An item is queued when its state is 0, or when its file is missing locally and it
            // has no task. For example, a missing file whose old task was just removed has
            // STATUS_NONE and is queued again.
            if (item.state == 0 || needDLFile) {
                /**
                 * 创建下载Task
                 */
                long downloadId = 0;
                try {
                    String fname = f._name;
                    // Without this, a null name would add the text null to the path; with an empty
                    // name the target is downloadDir itself.
                    if(TextUtils.isEmpty(fname))
                        fname = "";
                    downloadId = fragment.transferManager.createDownloadTask(f._id, f._size, f._md5, fragment.downloadDir
                            + fname);
                } catch (IOException e) {
                    this.error = e;
                    downloadId = 0;
                }
                /**
                 * 检测创建下载任务是否成功
                 */
                if (downloadId > 0) {
                    item.taskId = downloadId;
                    fragment.transferManager.startDownloadTask(downloadId);
                }
                // Set even when creation failed, so the result is 0 whenever any item reached task
                // creation.
                success = false;
            }
        }
        // 没有新加入的下载任务时返回 1
        return success ? Integer.valueOf(1) : Integer.valueOf(0);
    }

    @Override
    protected void onPreExecute() {
        fragment.showProgress("加载任务中...");
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer success) {
        if (fragment.isDestroyed())
            return;

        // Unregistered before the early returns below, so every run that is not stopped by a
        // destroyed fragment leaves the client's task list.
        fragment.getCloudClient().removeTask(this);
        if (success == 0) {
            if (error != null) {
                if (error instanceof CancellationException)
                    return;
                // Shown only if some createDownloadTask call threw; the transfer screen still
                // opens afterwards.
                PhoneUtils.showToast(fragment.activity, "部分文件下载失败");
            }
            if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.dismiss();
            }

            Intent i = CloudTransManageActivity.createIntent(fragment.activity,
                    fragment.nickname);
            fragment.startActivity(i);
        } else {
            if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.dismiss();
            }
            Intent i = CloudTransManageActivity.createIntent(fragment.activity,
                    fragment.nickname);
            fragment.startActivity(i);
        }

        // Reached on both branches, but not after the destroyed-fragment or cancellation returns.
        super.onPostExecute(success);
    }
}
