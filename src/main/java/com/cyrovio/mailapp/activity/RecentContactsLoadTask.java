/*
 * Loads the account's recent contacts from the local contact database off the UI thread and shows
 * them on the recent contacts screen. doInBackground only reads the rows into loadedContacts.
 * onPostExecute replaces the activity's contact list, notifies the adapter, closes the optional
 * progress dialog and shows an empty-list tip when nothing was found.
 */
package com.cyrovio.mailapp.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.RecentContactInfo;
import com.cyrovio.mailapp.mailcontact.db.MailContactDb;

import java.util.List;

class RecentContactsLoadTask extends AsyncLoadTask<Void, Void, Void> {
    final RecentContactsActivity activity;

    private CloudClient taskManager;
    private ProgressDialog progressDialog = null;
    /**
     * When true, a progress dialog is shown from onPreExecute until onPostExecute.
     */
    private boolean refreshing = false;
    private List<RecentContactInfo> loadedContacts;

    /**
     * 最近联系人异步任务
     *
     * @param manager       taskManager
     * @param refresh       是否显示进度对话框
     */
    public RecentContactsLoadTask(RecentContactsActivity activity, CloudClient manager, boolean refresh) {
        super(manager);
        this.activity = activity;
        taskManager = manager;
        this.refreshing = refresh;
        taskManager.register(this);
    }


    @Override
    protected Void doInBackground(Void... params) {
        // The database is opened per account, keyed by the account's e-mail address.
        MailContactDb mailContactDb = new MailContactDb(activity.getApplicationContext(), activity.account.getEmail());
        List<RecentContactInfo> recentCommonContactInfos = mailContactDb.getRecentContacts("Sms_RecentContacts_Table");
        // The shared list is cleared and refilled on the UI thread in onPostExecute, where the
        // adapter is told of the change.
        loadedContacts = recentCommonContactInfos;
        return null;
    }

    @Override
    protected void onPreExecute() {
        if (refreshing) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("正在获取最近联系人数据,请稍候...");
            progressDialog.show();
        }
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        activity.contacts.clear();
        activity.contacts.addAll(loadedContacts);
        activity.adapter.notifyDataSetChanged();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // The tip is shown with an SMS suggestion when the list is empty and hidden otherwise, so
        // a reload that finds contacts clears an earlier tip.
        TextView tips = (TextView) activity.findViewById(ViewIds.tips_for_null);
        if (activity.contacts == null || activity.contacts.isEmpty()) {
            tips.setVisibility(View.VISIBLE);
            tips.setText("您最近没联系过任何人喔，赶紧给朋友发条短信吧！");
        } else {
            tips.setVisibility(View.GONE);
        }
        // The task is unregistered only after the list, dialog and tip have been updated.
        taskManager.unregister(this);
        super.onPostExecute(aVoid);
    }
}
