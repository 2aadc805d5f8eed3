/*
 * Deletes one contact group on the server in the background and updates the group activity with
 * the outcome. The task registers itself with the CloudClient on construction and removes itself
 * in onPostExecute. onPreExecute shows a progress message. Exceptions from the call are stored
 * rather than thrown, and onPostExecute uses them with the returned flag to choose between the
 * success path and a failure toast.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.content.Intent;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.corpcontact.personalcontact.ContactApiClient;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;
import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;

import java.io.IOException;
import java.util.concurrent.CancellationException;

class DeleteGroupTask extends AsyncLoadTask<Void, Void, Boolean>
{
	final MailContactGroupActivity activity;
	/**
	 * The same client is passed to the base task and used for the addTask and removeTask
	 * registration.
	 */
	private CloudClient callback;
	/**
	 * Written by doInBackground and read by onPostExecute; null means the delete call returned
	 * without a caught exception.
	 */
	private Exception exception;
	private LinkManGroup group;
    
    public DeleteGroupTask(MailContactGroupActivity mailcontactgroupactivity, CloudClient mailapiclient, LinkManGroup linkmangroup)
    {
        super(mailapiclient);
        exception = null;
        activity = mailcontactgroupactivity;
        callback = mailapiclient;
        callback.addTask(this);
        group = linkmangroup;
        
    }

    @Override
    protected Boolean doInBackground(Void params[])
    {
        boolean success = false;
        try
        {
            // The activity's API client is created lazily and shared with the other group tasks,
            // so whichever task runs first builds it.
            if(activity.contactManager == null)
                activity.contactManager = new ContactApiClient(activity, activity.account);
            success = activity.contactManager.deleteGroup(group.getLinkManGroupID().longValue());
        }
        catch(CancellationException cancellationexception)
        {
            exception = cancellationexception;
            cancellationexception.printStackTrace();
        }
        catch(ContactResponseException contactresponseexception)
        {
            exception = contactresponseexception;
            contactresponseexception.printStackTrace();
        }
        catch(IOException ioexception)
        {
            exception = ioexception;
            ioexception.printStackTrace();
        }
        // If any exception is caught, success stays false and the stored exception also routes
        // onPostExecute to the failure toast.
        return success;
    }

    @Override
    protected void onPreExecute()
    {
        activity.showProgress("\u8BF7\u7A0D\u5019...");
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Boolean success)
    {
        callback.removeTask(this);
        activity.initFormats();
        if(exception == null)
        {
            // A call that returns false without throwing still shows the failure toast.
            if(success.booleanValue())
            {
                activity.refreshNeeded = false;
                PhoneUtils.showToast(activity, "\u5220\u9664\u8054\u7CFB\u7EC4\u6210\u529F", 0);
                // Removing the group from the activity's list and then notifying the adapter
                // updates the rows without a reload. The "com.contact.modify" broadcast tells
                // receivers that contacts changed.
                activity.groups.remove(group);
                activity.adapter.notifyDataSetChanged();
                Intent i = new Intent("com.contact.modify");
                activity.sendBroadcast(i);
            }else{
                PhoneUtils.showToast(activity, "\u5220\u9664\u8054\u7CFB\u7EC4\u5931\u8D25", 0);
            }
        }
        else
        {
            PhoneUtils.showToast(activity, "\u5220\u9664\u8054\u7CFB\u7EC4\u5931\u8D25", 0);
        }

        super.onPostExecute(success);
    }
}
