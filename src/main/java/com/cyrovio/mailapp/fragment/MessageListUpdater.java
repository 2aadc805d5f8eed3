package com.cyrovio.mailapp.fragment;

/**
 * Each public method posts a one-shot task to the activity's UI thread, so callers on other
 * threads do not touch views themselves.
 */
class MessageListUpdater {
    final MessageListFragment fragment;

    MessageListUpdater(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Does nothing; ListRefreshTask, SelectFirstRefreshTask and HeaderRefreshTask still call it
     * first.
     */
    final void onLoadStart() {
    }

    final void reloadList() {
        fragment.activity.runOnUiThread(new HeaderRefreshTask(this));
    }

    final void reloadAdapter() {
        fragment.activity.runOnUiThread(new AdapterDataUpdateTask(this));
    }

    public void refreshList() {
        fragment.activity.runOnUiThread(new ListRefreshTask(this));
    }

    public void setProgressVisible(int visibility) {
        fragment.activity.runOnUiThread(new NavTextUpdateTask(this, visibility));
    }

    public void updateReadFlag(String mailId, boolean read) {
        // The flag is written on the calling thread before the task is posted. Only a loader whose
        // mailId matches is changed.
        if ((fragment.listLoader != null) && fragment.listLoader.mailId.equals(mailId)) {
            fragment.listLoader.read = read;
        }
        fragment.activity.runOnUiThread(new ReloadTask(this));
    }

    public void onSearchDone() {
        fragment.activity.runOnUiThread(new SelectFirstRefreshTask(this));
    }

    public void showSaveSuccess() {
        fragment.activity.runOnUiThread(new GroupRefreshTask(this));
    }

    public void restoreSelection() {
        fragment.activity.runOnUiThread(new StateRefreshTask(this));
    }

    public void showNetworkError() {
        fragment.activity.runOnUiThread(new NetworkErrorToast(this));
    }

    public void showOperationSuccess() {
        fragment.activity.runOnUiThread(new OperationSuccessToast(this));
    }

    public void showMailSent() {
        fragment.activity.runOnUiThread(new MailSentToast(this));
    }
}
