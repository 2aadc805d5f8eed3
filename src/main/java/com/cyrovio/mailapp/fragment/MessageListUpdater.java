/*
 * Receives message-list events that may arrive off the UI thread. Every method except onLoadStart
 * posts a small Runnable through the fragment's activity with runOnUiThread, so view work runs on
 * the UI thread. Each Runnable reaches the fragment back through this object.
 */
package com.cyrovio.mailapp.fragment;

class MessageListUpdater {
    final MessageListFragment fragment;

    MessageListUpdater(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Empty body. HeaderRefreshTask, ListRefreshTask and SelectFirstRefreshTask still call it.
     */
    final void onLoadStart() {
    }

    final void onMessagesUpdated() {
        fragment.activity.runOnUiThread(new HeaderRefreshTask(this));
    }

    final void onLoadFinished() {
        fragment.activity.runOnUiThread(new AdapterDataUpdateTask(this));
    }

    public void refreshList() {
        fragment.activity.runOnUiThread(new ListRefreshTask(this));
    }

    public void onSearchComplete(int visibility) {
        fragment.activity.runOnUiThread(new NavTextUpdateTask(this, visibility));
    }

    public void setFolderLoading(String folder, boolean loading) {
        // The flag is written on the calling thread before the task is posted. Only a loader whose
        // mailId (the folder name) matches is changed.
        if ((fragment.listLoader != null) && fragment.listLoader.mailId.equals(folder)) {
            fragment.listLoader.loading = loading;
        }
        // The footer update is posted whether or not the folder matched.
        fragment.activity.runOnUiThread(new ReloadTask(this));
    }

    public void onMessagesAdded() {
        fragment.activity.runOnUiThread(new SelectFirstRefreshTask(this));
    }

    public void onSyncFinished() {
        fragment.activity.runOnUiThread(new GroupRefreshTask(this));
    }

    public void onSyncStarted() {
        fragment.activity.runOnUiThread(new StateRefreshTask(this));
    }

    public void onNetworkError() {
        fragment.activity.runOnUiThread(new NetworkErrorToast(this));
    }

    public void showOperationSuccess() {
        fragment.activity.runOnUiThread(new OperationSuccessToast(this));
    }

    public void onMessageSent() {
        fragment.activity.runOnUiThread(new MailSentToast(this));
    }
}
