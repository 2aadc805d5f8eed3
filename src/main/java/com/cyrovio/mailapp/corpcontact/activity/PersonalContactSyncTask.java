/*
 * Merges personal contacts into the list shown by the fragment's ContactListAdapter. The
 * constructor copies the given items into pendingContacts; the background step hands that copy and
 * the fragment's contactNames to selectionHelper.loadPersonalContacts, creating the helper on
 * first use; the post step replaces the adapter's items with the copy. The helper is stored on the
 * fragment so ContactListLoadTask.cancel can cancel it.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cyrovio.mailapp.corpcontact.personalcontact.ContactApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人联系人同步
 * 
 */
public class PersonalContactSyncTask extends AsyncLoadTask<Void, Void, Void> {
    private CloudClient taskRunner;
    final AbsContactFragment contactFragment;

    private List<ContactListItem> pendingContacts;

    public PersonalContactSyncTask(AbsContactFragment contactFragment,
                                   CloudClient taskRunner, List contacts) {
        super(taskRunner);
        this.contactFragment = contactFragment;
        this.taskRunner = taskRunner;
        this.pendingContacts = new ArrayList<ContactListItem>();
        // A separate list is taken, so adding or removing items in the adapter's list does not
        // change this task's input.
        this.pendingContacts.addAll(contacts);
        this.taskRunner.register(this);
    }

    @Override
    protected Void doInBackground(Void... value) {
        try {
            // 个人联系人数据接口
            if (contactFragment.selectionHelper == null) {
                contactFragment.selectionHelper = new ContactApiClient(contactFragment.activity,
                            contactFragment.account);
            }
            contactFragment.selectionHelper.loadPersonalContacts(pendingContacts, contactFragment.contactNames);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void contactGroup) {
        taskRunner.unregister(this);
        // An empty list leaves the adapter untouched; otherwise the copy replaces its items and is
        // then released.
        if (pendingContacts != null && !pendingContacts.isEmpty()) {
            ((ContactListAdapter)contactFragment.contactAdapter).items.clear();
            ((ContactListAdapter)contactFragment.contactAdapter).items.addAll(pendingContacts);
            pendingContacts = null;
            ((ContactListAdapter)contactFragment.contactAdapter).notifyDataSetChanged();
        }
        super.onPostExecute(contactGroup);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }


}
