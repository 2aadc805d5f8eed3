/*
 * After an upload finishes, builds a LoadFileListTask for the fragment's current pathStack, shows
 * a progress message, registers the task as current, then starts it on the application's IO
 * executor and hands the result to the cloud client.
 */
package com.cyrovio.mailapp.fragment;

import com.cn21.ecloud.session.EcloudSession;
import com.cn21.ecloud.netapi.EcloudApi;
import com.cyrovio.mailapp.MailCorpApp;

class UploadSuccessRunnable implements Runnable {
    final TransferCallbackListener owner;

    UploadSuccessRunnable(TransferCallbackListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EcloudApi api = EcloudSession.getInstance().getApi();
        LoadFileListTask loadFileListTask = new LoadFileListTask(
                this.owner.fragment, api, this.owner.fragment.pathStack);
        this.owner.fragment.showProgress("文件上传成功，刷新中...");

        // Recorded before the task starts, so the fragment already knows its current task when
        // execution begins.
        this.owner.fragment.setCurrentTask(loadFileListTask);
        this.owner.fragment.getCloudClient().execute(
                loadFileListTask
                        .executeOn(((MailCorpApp) this.owner.fragment.activity
                                .getApplication()).getIoExecutor(), new Void[0]));
    }

}
