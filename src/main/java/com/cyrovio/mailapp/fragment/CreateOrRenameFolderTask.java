/*
 * Sends a create-folder or rename request to the cloud service on a background thread, then
 * reloads the current folder listing if it succeeds. onPreExecute shows a progress dialog on the
 * UI thread. doInBackground stores any failure in error instead of throwing it. onPostExecute
 * reads error to choose between a toast and a refresh through a new LoadFileListTask. The
 * apiClient field is shared by the worker thread and cancel(), and both use the task's own lock,
 * so a cancel can abort a request that is already running.
 */
package com.cyrovio.mailapp.fragment;

import com.cn21.android.util.AsyncFramework;
import com.cn21.ecloud.netapi.ECloudService;
import com.cn21.ecloud.netapi.ECloudServiceFactory;
import com.cn21.ecloud.netapi.EcloudApi;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.session.EcloudSession;
import com.cyrovio.mailapp.MailCorpApp;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

class CreateOrRenameFolderTask extends AsyncFramework<Void, Void, Void> {

    final ECloudAttachmentManageFragment fragment;

    /**
     * Set by doInBackground on any failure and read by onPostExecute; null means the request went
     * through.
     */
    Exception error;

    /**
     * True creates a folder under the current path; false renames the entry identified by
     * currentFolderId.
     */
    boolean isCreate;

    String folderName;

    /**
     * Created under this task's lock in doInBackground and aborted by cancel(); it stays null
     * until then.
     */
    ECloudService apiClient;

    public CreateOrRenameFolderTask(ECloudAttachmentManageFragment attachmentFragment, boolean isCreate, String folderName) {
        this.fragment = attachmentFragment;
        this.isCreate = isCreate;
        this.folderName = folderName;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // Without a session no request is made; a CancellationException is stored, so
            // onPostExecute skips the refresh and passes empty text to showToast.
            if (EcloudSession.getInstance().getSession() == null) {
                fragment.activity
                        .runOnUiThread(new FolderNotConnectedRunnable(this));
                error = new CancellationException();
            } else {
                // isCancelled is checked and apiClient is published under one lock, so cancel()
                // either finds the client and aborts it or runs before any client exists.
                synchronized (this) {
                    if (isCancelled())
                        throw new CancellationException();
                    apiClient = ECloudServiceFactory.getInstance().createService(EcloudSession.getInstance().getSession());
                }
                if (isCreate)
                    apiClient.createFolder(fragment.pathStack.getCurrentFolderId(), folderName);
                else {
                    // dirty chooses renameFolder over renameFile, and both calls use
                    // currentFolderId as the id of the item being renamed.
                    if (fragment.dirty)
                        apiClient.renameFolder(fragment.currentFolderId, folderName);
                    else
                        apiClient.renameFile(fragment.currentFolderId, folderName);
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
        if (isCreate)
            fragment.showProgress("正在创建文件夹...");
        else
            fragment.showProgress("正在同步修改名字...");
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result) {
        if (fragment.isDestroyed())
            return;

        if (error != null) {
            // Not connected: the toast was shown already, so only the loading dialog closes.
            fragment.showToast(error instanceof CancellationException ? "" : "操作失败，请稍候再试...");
        } else {
            // Relies on showProgress in onPreExecute having supplied loadingDialog.
            fragment.loadingDialog.dismiss();
            if (fragment.dialog != null && fragment.dialog.isShowing()) {
                fragment.dialog.dismiss();
            }
            EcloudApi session = EcloudSession.getInstance().getSession();
            // The refresh uses the current session and the same pathStack, so the list shown next
            // is the folder the user was already in.
            LoadFileListTask loadTask = new LoadFileListTask(fragment,
                    session, fragment.pathStack);
            fragment.showProgress("操作成功，正在刷新...");
            // The reload is recorded as the fragment's current task and registered with the cloud
            // client, so cancelAllTasks can stop it as well.
            fragment.setCurrentTask(loadTask);
            fragment
                    .getCloudClient()
                    .addTask(loadTask
                            .executeOnExecutor(((MailCorpApp) fragment.activity
                                    .getApplication()).getIoExecutor()));
        }

        // This task is unregistered after either outcome, but not when the fragment is destroyed,
        // because the early return above skips this line.
        fragment.getCloudClient().removeTask(this);
    }

    @Override
    public void cancel() {
        // Cancels through the base class first, then aborts any request that has already started.
        super.cancel();
        synchronized (this) {
            if (apiClient != null)
                apiClient.abort();
        }
    }

}
