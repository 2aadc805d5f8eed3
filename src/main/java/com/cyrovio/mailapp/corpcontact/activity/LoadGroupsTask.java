/*
 * Loads the account's contact groups in the background and hands them to MailContactGroupActivity.
 * The task registers with the CloudClient on construction and unregisters in onPostExecute. Groups
 * are collected in the task's own list and sorted so the group with id 0x7ffffffc comes last. They
 * are then copied into the activity's list either in onPostExecute or, if the progress dialog is
 * dismissed, by DismissRefreshListener. A recorded exception finishes the activity and shows a
 * toast.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.widget.Toast;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.corpcontact.personalcontact.ContactApiClient;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;
import com.cyrovio.mailapp.corpcontact.personalcontact.util.GroupDialogHelper;
import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;

class LoadGroupsTask extends AsyncLoadTask<Void, Void, Void>
{
	final MailContactGroupActivity activity;

	private Exception exception = null;
	/**
	 * Filled on the background thread and then handed over and set to null on the UI thread. Null
	 * afterwards tells the other hand-off path that there is nothing left to copy.
	 */
	List<LinkManGroup> groups;
	private CloudClient callback;

	public LoadGroupsTask(MailContactGroupActivity mailcontactgroupactivity,CloudClient paramMailApiClient)
	{
		super(paramMailApiClient);
		activity = mailcontactgroupactivity;
		this.callback = paramMailApiClient;
        callback.addTask(this);
	}

	@SuppressWarnings({ "unchecked" })
    @Override
    protected Void doInBackground(Void[] params) {
        try {
            if (activity.contactManager == null) {
                activity.contactManager = new ContactApiClient(activity,
                        activity.account);
            }
            // The list is created only when absent, so an existing list is passed to loadGroups as
            // it is.
            if (groups == null) {
            	groups = new ArrayList();
            }
            GroupDialogHelper.loadGroups(groups, activity.contactManager);
        } catch (CancellationException ce) {
            exception = ce;
            ce.printStackTrace();
        } catch (ContactResponseException cre) {
            exception = cre;
            cre.printStackTrace();
        } catch (IOException ioe) {
            exception = ioe;
            ioe.printStackTrace();
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        }finally{
        	
        	// Sorting runs in finally, so whatever groups were added before an error still get the
        	// ordering.
        	if (groups != null && !groups.isEmpty()) {
                // 对特殊联系组处理
                Collections.sort(groups,
                        new SpecialGroupLastComparator(LoadGroupsTask.this));
            }
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        activity.showProgress("请稍候...");
        // Dismissing the dialog makes DismissRefreshListener deliver the groups and cancel the
        // task.
        activity.progressDialog
                .setOnDismissListener(new DismissRefreshListener(
                        LoadGroupsTask.this));
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void v) {

        // Finishing the activity does not stop this method, so any loaded groups are still copied
        // below.
        if (exception != null) {
            activity.finish();
            PhoneUtils.showToast(activity, "获取通讯录数据失败，请重试...", Toast.LENGTH_LONG);
        }

        if (groups != null) {
            activity.groups.clear();
            activity.groups.addAll(groups);
            groups.clear();
            groups = null;
        }

        activity.adapter.notifyDataSetChanged();
        activity.initFormats();
        // Unregistering comes after the UI updates, so the task stays registered until its results
        // are applied.
        callback.removeTask(this);
        super.onPostExecute(v);

    }

    @Override
    public void onCancelled() {

        super.onCancelled();
    }
}
