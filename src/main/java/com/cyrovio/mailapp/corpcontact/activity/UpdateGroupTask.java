/*
 * Sends a renamed contact group to the server in the background and updates
 * MailContactGroupActivity with the outcome. The task registers with the CloudClient on
 * construction and unregisters in onPostExecute. Exceptions are stored and decide the result. On
 * success the activity's groups are re-sorted with GroupNameComparator and a change broadcast goes
 * out. If the error message says the group does not exist, the group is also dropped from the list
 * and the local database. Any other error shows a failure toast.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.content.Intent;
import android.widget.Toast;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.corpcontact.personalcontact.ContactApiClient;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;
import com.cyrovio.mailapp.corpcontact.personalcontact.db.PersonalContactDao;
import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.CancellationException;
import java.util.regex.Pattern;

class UpdateGroupTask extends AsyncLoadTask<Void, Void, Void> {
	final MailContactGroupActivity activity;
    private CloudClient callback;
    /**
     * Written on the background thread and read in onPostExecute; null means updateGroup returned
     * normally.
     */
    private Exception exception;
    private LinkManGroup group;
    
    public UpdateGroupTask(MailContactGroupActivity mailcontactgroupactivity, CloudClient mailapiclient,
            LinkManGroup linkmangroup) {
        super(mailapiclient);
        exception = null;
        activity = mailcontactgroupactivity;
        callback = mailapiclient;
        callback.addTask(this);
        group = linkmangroup;
    }

    @Override
    protected Void doInBackground(Void params[]) {
        try {
            // The shared API client is created lazily, as in the other group tasks, so whichever
            // task runs first builds it.
            if (activity.contactManager == null) {
                activity.contactManager = new ContactApiClient(activity,
                        activity.account);
            }
            activity.contactManager.updateGroup(group);
        } catch (CancellationException cancellationexception) {
            exception = cancellationexception;
            cancellationexception.printStackTrace();
        } catch (ContactResponseException contactresponseexception) {
            exception = contactresponseexception;
            contactresponseexception.printStackTrace();
        } catch (IOException ioexception) {
            exception = ioexception;
            ioexception.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        activity.showProgress("请稍候...");
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void void1) {
        callback.removeTask(this);
        activity.initFormats();
        if (exception == null) {
            activity.refreshNeeded = false;
            // Re-sorting is needed because the new name can change the group's place among the
            // name-ordered groups.
            if (activity.groups != null)
                Collections.sort(activity.groups,
                        new GroupNameComparator(
                                UpdateGroupTask.this));
            PhoneUtils.showToast(activity, "修改联系组成功", 0);
            activity.adapter.notifyDataSetChanged();
            Intent i = new Intent("com.contact.modify");
            activity.sendBroadcast(i);
        } else if (exception.getMessage() != null
                && Pattern.matches("(.*)(the group dose not exist)(.*)",
                exception.getMessage())) {
            PhoneUtils.showToast(activity, "该联系组已被删除,修改失败", Toast.LENGTH_LONG);
            activity.groups.remove(group);
            // The stale group is removed from the local store for the account's email as well as
            // from the list, so the local copy matches the server.
            PersonalContactDao personalContactDao = new PersonalContactDao(
                    activity.getApplicationContext(),
                    activity.account.getEmail());
            personalContactDao.deleteGroup(group.getLinkManGroupID()
                    .longValue());
            activity.adapter.notifyDataSetChanged();
            // The same "com.contact.modify" broadcast as on success tells receivers that the
            // contacts changed.
            Intent i = new Intent("com.contact.modify");
            activity.sendBroadcast(i);
        } else {
            PhoneUtils.showToast(activity, "修改联系组失败", 0);
        }
        super.onPostExecute(void1);
    }

}
