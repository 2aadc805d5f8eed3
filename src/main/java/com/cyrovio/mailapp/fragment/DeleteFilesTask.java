/*
 * Deletes the selected folders and files on the cloud service one at a time on a background
 * thread, then refreshes the current folder listing. doInBackground walks items and calls
 * deleteFolder or deleteFile depending on each item's folder flag. The first exception is recorded
 * in error and ends the loop. onPostExecute closes the dialogs only when there was no error, but
 * reloads the listing whenever at least one delete succeeded, so a partly finished batch still
 * shows its result. cancel() aborts the shared apiClient under the task's lock.
 */
package com.cyrovio.mailapp.fragment;

import com.cn21.android.util.AsyncFramework;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.netapi.ECloudService;
import com.cn21.ecloud.netapi.ECloudServiceFactory;
import com.cn21.ecloud.netapi.EcloudApi;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.session.EcloudSession;
import com.cyrovio.mailapp.MailCorpApp;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

class DeleteFilesTask extends AsyncFramework<Void, Void, Void> {

    final ECloudAttachmentManageFragment fragment;

    /**
     * Unchecked list from the constructor; each element is read as a TransferItem whose data is a
     * Folder when folder is true and a File otherwise.
     */
    private List<TransferItem> items;

    Exception error;

    /**
     * Becomes true after the first successful delete and stays true even if a later item fails.
     */
    boolean deleted;

    ECloudService apiClient;

    public DeleteFilesTask(ECloudAttachmentManageFragment attachmentFragment,
            List items) {
        this.fragment = attachmentFragment;
        this.items = items;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // No error is set in this branch, so onPostExecute takes the success path and closes
            // the dialogs, while deleted stays false and no refresh starts.
            if (EcloudSession.getInstance().getSession() == null) {
                fragment.activity
                        .runOnUiThread(new DeleteNotConnectedRunnable(this));
            } else {
                // The cancel check and the client creation share one lock, so cancel() either
                // aborts the new client or runs before it is made.
                synchronized (this) {
                    if (isCancelled())
                        throw new CancellationException();
                    apiClient = ECloudServiceFactory.getInstance().createService(EcloudSession.getInstance().getSession());
                }
                // An exception on one item leaves the rest of the list untouched; with three items
                // where the second fails, only the first is deleted and deleted is true.
                for (TransferItem item : items) {
                    if (item.folder) {
                        long folderId = ((Folder) item.data)._id;
                        apiClient.deleteFolder(folderId);
                    } else {
                        long fileId = ((File) item.data)._id;
                        apiClient.deleteFile(fileId);
                    }
                    deleted = true;
                }
            }
        } catch (CancellationException e) {
            error = e;
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            error = e;
            e.printStackTrace();
        } catch (ECloudResponseException e) {
            error = e;
            e.printStackTrace();
        } catch (IOException e) {
            error = e;
            e.printStackTrace();
        } catch (Exception e) {
            error = e;
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        fragment.showProgress("正在删除...");
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result) {
        if (fragment.isDestroyed())
            return;

        if (error != null) {
            // A cancellation shows nothing; any other failure shows the failure toast.
            if (!(error instanceof CancellationException))
                fragment.showToast("操作失败，请稍候再试...");
        } else {
            if (fragment.dialog != null && fragment.dialog.isShowing()) {
                fragment.dialog.dismiss();
            }

            if (fragment.loadingDialog != null
                    && fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.dismiss();
            }
        }

        // Checked apart from error, so a batch that failed partway is still refreshed from the
        // server.
        if (deleted) {
            EcloudApi session = EcloudSession.getInstance().getSession();
            // The reload uses the same pathStack, so the refreshed list is the folder the
            // deletions happened in.
            LoadFileListTask loadTask = new LoadFileListTask(fragment, session,
                    fragment.pathStack);
            fragment.showProgress("删除成功，正在刷新...");
            // Registered with the cloud client like the other tasks, so cancelAllTasks can stop
            // the refresh.
            fragment.setCurrentTask(loadTask);
            fragment.getCloudClient().addTask(
                    loadTask
                            .executeOnExecutor(((MailCorpApp) fragment.activity.getApplication())
                                    .getIoExecutor()));
        }

        // Unregistered after every outcome except a destroyed fragment, which returns early above.
        fragment.getCloudClient().removeTask(this);
    }

    @Override
    public void cancel() {
        // Cancels through the base class first, then aborts any delete request in progress.
        super.cancel();
        synchronized (this) {
            if (apiClient != null)
                apiClient.abort();
        }
    }

}
