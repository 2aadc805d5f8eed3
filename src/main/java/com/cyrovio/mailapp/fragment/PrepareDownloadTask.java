/*
 * Collects the selected non-folder items, asks the cloud service for a download URL for each one,
 * and stores one map per file in the fragment's shareFiles list. The fragment then gets
 * onShareLinksReadyForOpen or onShareLinksReady, depending on openAfter. Failures are caught into
 * error. A missing session sets notConnected instead, and its toast is posted from the worker
 * thread. cancel() aborts apiClient under the task's lock.
 */
package com.cyrovio.mailapp.fragment;

import com.cn21.android.util.AsyncFramework;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.netapi.ECloudService;
import com.cn21.ecloud.netapi.ECloudServiceFactory;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.session.EcloudSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

class PrepareDownloadTask extends AsyncFramework<Void, Void, Void> {

    final ECloudAttachmentManageFragment fragment;

    Exception error;

    /**
     * Chooses which fragment callback receives the prepared links.
     */
    boolean openAfter = false;

    /**
     * Written on the worker thread and read in onPostExecute; kept separate from error so the
     * generic error toast is not shown.
     */
    private boolean notConnected = false;

    ECloudService apiClient;

    private List<File> files = new ArrayList<File>();

    public PrepareDownloadTask(ECloudAttachmentManageFragment attachmentFragment, boolean openAfter) {
        this.fragment = attachmentFragment;
        this.openAfter = openAfter;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // The selection is read on the worker thread; a null items list yields no files.
            if (fragment.items != null) {
                for (TransferItem ti : fragment.items) {
                    if (!ti.folder && ti.selected) {
                        files.add((File) ti.data);
                    }
                }
            }

            if (EcloudSession.getInstance().getSession() == null) {
                notConnected = true;
                fragment.activity
                        .runOnUiThread(new DownloadNotConnectedRunnable(this));
            } else {
                synchronized (this) {
                    if (isCancelled()) {
                        throw new CancellationException();
                    }
                    apiClient = ECloudServiceFactory.getInstance().createService(EcloudSession.getInstance().getSession());
                }
                Iterator<File> it = files.iterator();
                // shareFiles is replaced only after the client exists, so a missing session or a
                // cancel leaves the previous list in place.
                fragment.shareFiles = new ArrayList<HashMap<String, String>>();

                while (it.hasNext()) {
                    File f = it.next();
                    // Each map has three entries: the file id keyed by itself, the name keyed by
                    // the full share sentence with its URL, and the size under
                    // FILE_SIZE_ON_ECLOUD; for a file with id 42, the keys are 42, that sentence
                    // and FILE_SIZE_ON_ECLOUD.
                    HashMap<String, String> map = new HashMap<String, String>();
                    String shareUrl = "分享我的天翼云文件<"
                            + f._name + ">，下载地址是："
                            + apiClient.getDownloadUrl(f._id);
                    map.put(String.valueOf(f._id), String.valueOf(f._id));
                    map.put(shareUrl, f._name);
                    map.put("FILE_SIZE_ON_ECLOUD", String.valueOf(f._size));
                    fragment.shareFiles.add(map);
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
        fragment.showProgress("获取文件下载地址中...");
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result) {
        if (fragment.isDestroyed())
            return;

        if (error != null) {
            // Every error, a cancel included, gets the same ask-to-retry toast.
            fragment.showToast("获取下载地址发生错误，请重新操作");
        } else if (notConnected) {
            // The not-connected toast was shown already; this only closes the loading dialog.
            fragment.showToast("");
        } else {
            if (openAfter) {
                fragment.onShareLinksReadyForOpen();
            } else {
                fragment.onShareLinksReady();
            }
        }

        // Unregistered after every outcome except a destroyed fragment.
        fragment.getCloudClient().removeTask(this);
    }

    @Override
    public void cancel() {
        // Cancels through the base class first, then aborts any URL request in progress.
        super.cancel();
        synchronized (this) {
            if (apiClient != null)
                apiClient.abort();
        }
    }

}
