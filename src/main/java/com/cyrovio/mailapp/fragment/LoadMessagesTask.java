/*
 * Refreshes the fragment's current folder off the UI thread when an account is present.
 */
package com.cyrovio.mailapp.fragment;

import android.os.AsyncTask;

import com.cn21.android.utils.AccountUtils;

class LoadMessagesTask extends AsyncTask<Void, Void, String[]> {
    final MessageListFragment fragment;

    LoadMessagesTask(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPostExecute(String[] result) {
        super.onPostExecute(result);
    }

    @Override
    protected String[] doInBackground(Void... params) {
        // With an account but no folder name nothing happens; without any account the fragment is
        // only told its data changed.
        if (AccountUtils.getCurrentAccount(fragment.activity) != null) {
            if (fragment.folderName != null) {
                fragment.refreshFolder(fragment.currentAccount, fragment.folderName);
            }
        } else {
            fragment.notifyDataChanged();
        }

        // No result is produced, so onPostExecute always receives null.
        return null;
    }
}
