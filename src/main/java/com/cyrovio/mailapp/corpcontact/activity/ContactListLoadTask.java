/*
 * Loads one contact group's list in the background through the fragment's ContactListAdapter, then
 * on the UI thread swaps the adapter's items for the result and refreshes the group popup and
 * loading state. The group ID is written to the fragment's currentGroupId before loading. When
 * that ID is -1 and showHeader is false, a PersonalContactSyncTask is started afterwards with the
 * items just shown. Cancelling also cancels the fragment's selectionHelper, which that follow-up
 * task creates and uses. Errors are kept in lastError and surface as a toast.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.content.Intent;
import android.widget.Toast;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.activity.K9Activity;
import com.cyrovio.mailapp.activity.mailcontact.MailContactPromptActivity;
import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;
import com.fsck.k9.K9;

import java.util.concurrent.CancellationException;

/*
 * 加载联系人列表
 */
public class ContactListLoadTask extends AsyncLoadTask<Void, Void, ContactListData> {

    private CloudClient taskRunner;
    final AbsContactFragment contactFragment;
    private long groupId;

    private Exception lastError = null;

    public ContactListLoadTask(AbsContactFragment contactFragment, CloudClient taskRunner, long groupId) {
        super(taskRunner);
        this.contactFragment = contactFragment;
        this.taskRunner = taskRunner;
        this.groupId = groupId;
        this.taskRunner.register(this);
    }

    @Override
    protected ContactListData doInBackground(Void... value) {
        // Set before the load so onPostExecute can test it; this write happens on the worker
        // thread.
        contactFragment.currentGroupId = groupId;
        ContactListData result = null;
        try {
            // On success the result is returned at once; every catch falls through to return null.
            return ((ContactListAdapter) contactFragment.contactAdapter).loadContacts(groupId);
        } catch (CancellationException e) {
            e.printStackTrace();
            lastError = e; // 异步失败
        } catch (ContactResponseException e) {
            e.printStackTrace();
            lastError = e; // 异步失败
        } catch (java.io.IOException e) {
            e.printStackTrace();
            lastError = e; // 异步失败
        } catch (Exception e) {
            e.printStackTrace();
            lastError = e; // 异步失败
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // 如果界面不在前台，则不显示进度条
        if (!contactFragment.viewDestroyed) {
            contactFragment.showProgress("");
        }
    }

    @Override
    protected void onPostExecute(ContactListData contactData) {
        super.onPostExecute(contactData);
        taskRunner.unregister(this);
        // A null result always ends here with a toast. A non-null result with a null group and no
        // recorded error goes on and is shown as usual.
        if (contactData == null || contactData.group == null) {
            if (lastError != null || contactData == null) {
                contactFragment.dismissLoading();
                Toast.makeText(contactFragment.activity, "", Toast.LENGTH_LONG).show();
                return;
            }
        }
        ((ContactListAdapter)contactFragment.contactAdapter).items.clear();
        if (contactData.items != null && !contactData.items.isEmpty()) {
            ((ContactListAdapter)contactFragment.contactAdapter).items.addAll(contactData.items);
            contactData.items = null;
        }
        ((ContactListAdapter)contactFragment.contactAdapter).notifyDataSetChanged();
        contactFragment.popupWindow = contactFragment.createGroupPopup();
        contactFragment.isGroupVisible(contactData.group);
        if (contactFragment.loadingDialog == null) {
            contactFragment.dismissLoading();
        } else {
            contactFragment.loadingDialog.dismiss();
        }
        // 全部联系人同步个人联系人
        if (contactFragment.currentGroupId == -1 && !contactFragment.showHeader) {
            PersonalContactSyncTask selectionHelper = new PersonalContactSyncTask(contactFragment,
                        ((K9Activity) contactFragment.activity).getUtilHelper(),
                        ((ContactListAdapter)contactFragment.contactAdapter).items);
            selectionHelper.executeOnExecutor(((MailCorpApp) K9.app).getWorkerExecutor(), new Void[0]);
        }
        // markAlreadyUsed is called before the prompt activity starts, and multi-select mode never
        // opens it.
        if (!contactFragment.alreadyUsed && !contactFragment.multiSelect) {
            contactFragment.markAlreadyUsed();
            Intent intent = new Intent(contactFragment.activity, MailContactPromptActivity.class);
            contactFragment.activity.startActivity(intent);
        }
    }

    @Override
    public void cancel() {
        if (client != null)
            client.unregister(this);
        if (contactFragment.selectionHelper != null) {
            contactFragment.selectionHelper.cancel();
            contactFragment.selectionHelper = null;
        }
        super.cancel();
    }


}
