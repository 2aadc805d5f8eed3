/*
 * Deletes one contact by id on a background thread and reports the outcome on the edit activity.
 * The id is wrapped in a one-element list for deleteContacts, and cancellation, response errors
 * and IO errors all end as a false result. On success the activity returns RESULT_OK with a
 * delete-action intent, broadcasts the contact-modified action so receivers such as
 * ContactModifyReceiver can refresh, and finishes. On failure it only shows a toast.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.app.Activity;
import android.content.Intent;

import com.cn21.android.util.AsyncFramework;
import com.cyrovio.mailapp.corpcontact.personalcontact.ContactApiClient;
import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * 
 * @Title: DeleteContactTask
 * @Package com.cyrovio.mailapp.corpcontact.activity
 * @Description:删除联系人任务
 */

class DeleteContactTask extends AsyncFramework<Long, Void, Boolean> {
	final MailContactEditActivity activity;

	DeleteContactTask(MailContactEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Long... params) {
		// Stays false unless deleteContacts returns true, so any caught exception counts as a
		// failed delete.
		boolean result = false;
		List<Long> delLinkMans = new ArrayList<Long>(1);
		delLinkMans.add(params[0]);
		try {
			if (activity.contactApi == null) {
				activity.contactApi = new ContactApiClient(activity, activity.account);
			}

			synchronized (this) {
				if (isCancelled())
					throw new CancellationException();
			}

			result = activity.contactApi.deleteContacts(delLinkMans);
		} catch (CancellationException e) {

		} catch (ContactResponseException e) {

		} catch (IOException e) {

		}
		return result;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgressDialog("正在删除该联系人，请稍候...", false);
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Once the activity is finishing, neither the result nor the broadcast is sent.
		if (activity.isFinishing())
			return;
		activity.getUtilHelper().removeTask(this);
		activity.dismissProgressDialog();

		if (result.equals(true)) {
			activity.showToast("成功删除联系人!", 0);
			// The result intent carries the delete action for the caller that reads this
			// activity's result.
			Intent intent = new Intent();
			intent.setAction("com.contact.delete");
			((Activity) (activity.context)).setResult(Activity.RESULT_OK, intent);

			// 发送广播
			Intent intent2 = new Intent();
			intent2.setAction("com.contact.modify");
			activity.sendBroadcast(intent2);

			((Activity) (activity.context)).finish();
		} else {
			activity.showToast("删除失败，请返回或稍后再试...", 0);
		}
		super.onPostExecute(result);
	}
}
