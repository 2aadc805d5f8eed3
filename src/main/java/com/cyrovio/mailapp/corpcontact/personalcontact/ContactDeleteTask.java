package com.cyrovio.mailapp.corpcontact.personalcontact;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.fsck.k9.Account;

import java.io.IOException;
import java.util.List;

/** Deletes personal contacts on the server and locally, then tells the lists with com.contact.modify. */
public class ContactDeleteTask extends AsyncLoadTask<Void, Void, Boolean> {

    private final Activity activity;
    private final List<Long> linkManIds;
    private final ContactApiClient contactApi;
    private ProgressDialog progressDialog;

    public ContactDeleteTask(CloudClient client, Activity activity, List<Long> linkManIds, Account account) {
        super(client);
        this.activity = activity;
        this.linkManIds = linkManIds;
        contactApi = new ContactApiClient(activity, account);
        client.addTask(this);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, null, "正在删除联系人，请稍候...");
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            return contactApi.deleteContacts(linkManIds);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean deleted) {
        client.removeTask(this);
        progressDialog.dismiss();
        Toast.makeText(activity, deleted ? "删除联系人成功" : "删除联系人失败，请重试", Toast.LENGTH_SHORT).show();
        if (deleted)
            activity.sendBroadcast(new Intent("com.contact.modify"));
    }

    @Override
    public void cancel() {
        contactApi.cancel();
        super.cancel();
    }
}
