package com.cyrovio.mailapp.corpcontact.activity;

import android.content.Intent;
import android.widget.Toast;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cyrovio.mailapp.corpcontact.personalcontact.ContactApiClient;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;

import java.io.IOException;

/** Mode 0: creates the group named composeTarget with the chosen contacts. */
class SendContactsTask extends AsyncLoadTask<Void, Void, IOException> {
    final MailContactChooseActivity fragment;

    SendContactsTask(MailContactChooseActivity fragment, CloudClient client) {
        super(client);
        this.fragment = fragment;
        client.addTask(this);
    }

    @Override
    protected void onPreExecute() {
        fragment.showProgress("正在创建联系组，请稍候...");
    }

    @Override
    protected IOException doInBackground(Void... params) {
        ContactApiClient api = new ContactApiClient(fragment.activity, fragment.account);
        LinkManGroup group = new LinkManGroup(0L, fragment.composeTarget, 0);
        try {
            api.updateGroup(group);
            if (!fragment.selectedIds.isEmpty())
                api.addContactsToGroup(group.getLinkManGroupID(), fragment.selectedIds);
            return null;
        } catch (IOException e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(IOException error) {
        client.removeTask(this);
        fragment.dismissLoading();
        Toast.makeText(fragment.activity, error == null ? "创建联系组成功" : "创建联系组失败，请重试",
                Toast.LENGTH_SHORT).show();
        if (error == null) {
            fragment.activity.sendBroadcast(new Intent("com.contact.modify"));
            fragment.activity.finish();
        }
    }
}
