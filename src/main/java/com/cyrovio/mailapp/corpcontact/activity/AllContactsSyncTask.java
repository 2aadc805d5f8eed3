/*
 * Runs a background pass that calls setAllSelected with true on both a corporate ContactManager
 * and a personal ContactApiClient built for the activity's account, and shows a progress message
 * while it runs. The task registers with the CloudClient in its constructor and unregisters in
 * onPostExecute or cancel, so each instance is meant to run once. Any exception is kept in
 * lastError, which only decides whether a toast follows the dismissal of the loading view.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.util.Log;
import android.widget.Toast;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cyrovio.mailapp.corpcontact.ContactManager;
import com.cyrovio.mailapp.corpcontact.personalcontact.ContactApiClient;

public class AllContactsSyncTask extends AsyncLoadTask<Void, Void, Void> {

    private Exception lastError = null;
    private CloudClient taskRunner;

    final ContactActivity activity;

    public AllContactsSyncTask(ContactActivity activity, CloudClient taskRunner) {
        super(taskRunner);
        this.activity=activity;
        this.taskRunner = taskRunner;
        this.taskRunner.register(this);
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        Log.i("", "loding all");
        ContactManager selectionManager = new ContactManager(activity.activity, activity.account);
        ContactApiClient selectionHelper = new ContactApiClient(activity.activity, activity.account);
        try {
            // If the corporate call throws, the personal call below is skipped and the error is
            // stored.
            AbsCorpContactFragment.setAllSelected(selectionManager, true);
            AbsContactFragment.setAllSelected(selectionHelper, true);
        } catch (Exception e) {
            e.printStackTrace();
            lastError = e; // 异步失败
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!activity.isDestroyed()) {
            activity.showProgress("正同步所有联系人...");
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        taskRunner.unregister(this);
        // The loading view is dismissed on both paths; only the error path adds a toast.
        if (lastError != null) {
            activity.dismissLoading();
            Toast.makeText(activity.activity, "", Toast.LENGTH_LONG).show();
            return;
        }
        activity.dismissLoading();
    }

    @Override
    public void cancel() {
        if (client != null)
            client.unregister(this);
        super.cancel();
    }


}
