/*
 * When a LoadGroupsTask's progress dialog is dismissed, copies any groups the task has loaded into
 * the activity's list, refreshes the adapter and cancels the task.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.content.DialogInterface;

class DismissRefreshListener implements DialogInterface.OnDismissListener {
    
    final LoadGroupsTask task;

    DismissRefreshListener(LoadGroupsTask loadgroupstask) {
        task = loadgroupstask;
    }

    public void onDismiss(DialogInterface dialog) {

        // This is the same hand-off as in LoadGroupsTask.onPostExecute. Clearing and nulling the
        // task's list afterwards makes a later hand-off skip the copy.
        if (task.groups != null) {
            task.activity.groups.clear();
            task.activity.groups.addAll(task.groups);
            task.groups.clear();
            task.groups = null;
        }

        task.activity.adapter.notifyDataSetChanged();
        task.cancel();

    }

}
