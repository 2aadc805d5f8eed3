/*
 * Loads the activity's contact groups and its recent contacts list in the background, then
 * replaces the activity's contacts with the recent list and refreshes its adapter. An optional
 * ProgressDialog is shown before the load and dismissed afterwards, and a tip text is shown only
 * when the list comes back empty. The task registers with the CloudClient in its constructor and
 * unregisters near the end of onPostExecute.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cyrovio.mailapp.corpcontact.personalcontact.ContactApiClient;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.RecentContactInfo;
import com.cyrovio.mailapp.corpcontact.personalcontact.db.PersonalContactDao;
import com.cyrovio.mailapp.corpcontact.personalcontact.util.GroupDialogHelper;

import java.util.List;

class RecentContactsLoadTask extends AsyncLoadTask<Void, Void, Void>{

	final ContactActivity activity;
	
    private CloudClient taskRunner;
    private ProgressDialog progressDialog = null;
    /**
     * Set by the caller; when false no dialog is created and the dismiss step is skipped.
     */
    private boolean showProgress = false;
    private List<RecentContactInfo> recentList;


    public RecentContactsLoadTask(ContactActivity activity, CloudClient taskRunner, boolean showProgress) {
        super(taskRunner);
        this.activity=activity;
        this.taskRunner = taskRunner;
        this.showProgress = showProgress;
        this.taskRunner.register(this);
    }

    @Override
    protected Void doInBackground(Void... arg0) {

            Log.i("", "getRecent contacts");
            ContactApiClient selectionHelper = new ContactApiClient(activity.activity, activity.account);
            try
            {
                // A failed group load is only logged and does not stop the recent contacts query
                // below.
                GroupDialogHelper.loadGroups(activity.contactGroups, selectionHelper);
            }
            catch (Exception e)
            {
                Log.i("", "get contact group wrong");
            }
            PersonalContactDao contactDB = new PersonalContactDao(activity.activity, activity.account.getEmail());
            // The rows come from a local PersonalContactDao opened for the account's email
            // address.
            recentList = contactDB.queryRecentContacts("Mail_RecentContacts_Table");
    
        return null;
    }

    @Override
    protected void onPreExecute() {
        if (showProgress)
        {
            progressDialog = new ProgressDialog(activity.activity);
            progressDialog.setMessage("正在获取最近联系人数据,请稍候...");
            progressDialog.show();
        }
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result) {
        // The list is cleared and refilled in place rather than replaced by a new object.
        activity.contacts.clear();
        activity.contacts.addAll(recentList);
    	activity.adapter.notifyDataSetChanged();
        if (null != progressDialog)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // 判断列表是否为空，来控制提示文字的显示
        if (null != activity.contacts && !activity.contacts.isEmpty())
        {
        	activity.tipsView.setVisibility(View.GONE);
        }
        else
        {
        	activity.tipsView.setVisibility(View.VISIBLE);
        	activity.tipsView.setText("您最近没联系过任何人喔，赶紧给朋友发封邮件吧！");
        }

        taskRunner.unregister(this);

        super.onPostExecute(result);
    }

}
