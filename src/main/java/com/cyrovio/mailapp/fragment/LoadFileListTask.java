/*
 * Fetches the listing of the folder on top of a FolderStack from the cloud service and passes it
 * to the fragment. doInBackground catches every failure into error and returns null in that case.
 * onPostExecute then calls handleFolderError, or on success hides the error view and calls
 * showFileList with the same stack. cancel() aborts apiClient under the task's lock, which
 * doInBackground also holds when it creates the client.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.folder.FolderStack;
import com.cn21.ecloud.netapi.ECloudService;
import com.cn21.ecloud.netapi.ECloudServiceFactory;
import com.cn21.ecloud.netapi.EcloudApi;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.util.concurrent.CancellationException;

class LoadFileListTask extends AsyncLoadTask<Void, Void, FileList> {
    final ECloudAttachmentManageFragment fragment;

    /**
     * Set on any failure, including a cancel noticed after the listing arrived; onPostExecute then
     * ignores the returned list.
     */
    Exception error;

    private FolderStack folder;

    EcloudApi session;

    ECloudService apiClient;

    public LoadFileListTask(ECloudAttachmentManageFragment attachmentFragment,
            EcloudApi sesstion, FolderStack folder) {
        super(attachmentFragment.getCloudClient());
        this.fragment = attachmentFragment;
        this.folder = folder;
        this.session = sesstion;
    }

    @Override
    protected FileList doInBackground(Void... params) {
        FileList list = null;
        try {
            // A missing session is reported as an IOException, which onPostExecute passes to
            // handleFolderError like any other failure.
            if (session == null) {
                throw new IOException("Not login in!");
            }

            synchronized (this) {
                if (isCancelled())
                    throw new CancellationException();
                apiClient = ECloudServiceFactory.getInstance().createService(session);
            }
            // Lists whichever folder is on top of the stack when the task runs, not when it was
            // created.
            list = apiClient.listFiles(folder.getCurrentFolderId(), 0, 0, 0, 0, 1);

            // The second check drops a listing that arrived after a cancel, so a stale result is
            // never shown.
            synchronized (this) {
                if (isCancelled())
                    throw new CancellationException();
            }
        } catch (CancellationException e) {
            error = e;
            e.printStackTrace();
        } catch (ECloudResponseException e) {
            error = e;
            e.printStackTrace();
        } catch (Exception e) {
            error = e;
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void onPostExecute(FileList result) {
        if (fragment.isDestroyed())
            return;

        if (error != null) {
            fragment.handleFolderError(folder, error);
        } else {
            fragment.setErrorViewVisibility(View.GONE);
            fragment.showFileList(folder, result);
        }
        // Unregistered after both outcomes, but skipped when the fragment is already destroyed.
        fragment.getCloudClient().removeTask(this);
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (this) {
            if (apiClient != null)
                apiClient.abort();
        }
    }
}
