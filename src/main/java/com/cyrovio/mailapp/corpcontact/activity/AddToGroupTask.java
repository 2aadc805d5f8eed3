/*
 * Background task that adds a batch of contacts to each of several contact groups through the
 * fragment's ContactApiClient, then broadcasts that contacts changed. The constructor registers
 * the task with the CloudClient, and onPostExecute removes it again and closes the progress dialog
 * that onPreExecute opened. doInBackground makes one addContactsToGroup call per group id.
 * Contacts whose call failed with an IOException are collected, and onPostExecute shows a toast if
 * any were collected.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.content.Intent;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.corpcontact.personalcontact.ContactApiClient;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManSummary;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

/**
 * 添加联系人到组
 *
 */
public class AddToGroupTask extends AsyncLoadTask<Void, Void, Void> {

	final AbsContactFragment fragment;
	private CloudClient taskManager;
	private LinkManSummary[] contacts; // 联系人
	private ArrayList<Long> groupIds;
	/**
	 * Filled on the background thread and read in onPostExecute. Each failing group adds the whole
	 * batch again, so two failing groups list every contact twice.
	 */
	private ArrayList<LinkManSummary> failedContacts;

	public AddToGroupTask(AbsContactFragment fragment, CloudClient taskManager, LinkManSummary[] contacts, ArrayList groupIds) {
		super(taskManager);
		this.fragment = fragment;
		this.taskManager = taskManager;
		this.contacts = contacts;
		this.groupIds = groupIds; // 添加到组
		this.taskManager.addTask(this);
		failedContacts = new ArrayList<LinkManSummary>();
	}

	@Override
	protected Void doInBackground(Void... params) {
		// The client is created lazily and stored on the fragment, so later tasks reuse it.
		if (fragment.selectionHelper == null) {
			fragment.selectionHelper = new ContactApiClient(fragment.activity, fragment.account);
		}
		ArrayList<Long> ids;
		for (long gid : groupIds) {
			// The id list is rebuilt for each group and holds the link man ID of every contact in
			// the array.
			ids = new ArrayList<Long>();
			for (int i = 0; i < contacts.length; i++) {
				ids.add(contacts[i].getLinkManID()); // 多选，contacts可能会有多个
			}
			try {
				fragment.selectionHelper.addContactsToGroup(gid, ids); // 将所有的联系人都放到一组去

			} catch (CancellationException ex) {
				// A cancelled call is only logged and does not mark the contacts as failed.
				ex.printStackTrace();
			} catch (IOException ex) {
				ex.printStackTrace();
				// One call covers the whole batch, so an I/O failure marks every contact in it as
				// failed.
				failedContacts.addAll(java.util.Arrays.asList(contacts));
			}
		}

		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Skip the progress dialog once the fragment's view is destroyed.
		if (!fragment.viewDestroyed) {
			fragment.showProgress("正在处理，请稍候...");
		}

	}

	@Override
	protected void onPostExecute(Void result) {
		taskManager.removeTask(this);
		fragment.dismissLoading();

		// The broadcast goes out even when some additions failed, so listeners refresh either way.
		Intent intent = new Intent("com.contact.modify");
		fragment.activity.sendBroadcast(intent);

		if (failedContacts != null && !failedContacts.isEmpty()) {
			PhoneUtils.showToast(fragment.activity, "部分已被删除的联系人添加到组失败，请刷新列表...");
		}
		failedContacts.clear();
		super.onPostExecute(result);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
}
