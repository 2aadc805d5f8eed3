/*
 * Fetches one contact's details and, when that contact exists, the full group list on a background
 * thread, holding them in this task's fields until onPostExecute copies them into
 * MailContactDetailActivity. onPreExecute shows a progress dialog whose text depends on refresh.
 * onPostExecute unregisters the task from the activity's helper, hides the dialog, and then either
 * shows the contact with its group names or closes the activity.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import com.cn21.android.util.AsyncFramework;
import com.cyrovio.mailapp.corpcontact.personalcontact.ContactApiClient;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManDetail;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * 
 * @Title: ContactDetailLoadTask
 * @Package com.cyrovio.mailapp.corpcontact.activity
 * @Description:加载联系人详细信息
 */

class ContactDetailLoadTask extends AsyncFramework<Long, Void, Integer> {
	final MailContactDetailActivity activity;
	private boolean refresh = false;
	LinkManDetail contact;
	ArrayList<Long> groupIds;
	List<LinkManGroup> groups;

	ContactDetailLoadTask(MailContactDetailActivity activity, boolean refresh) {
		super();
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	protected Integer doInBackground(Long... params) {
		// The contact id is the first execute argument, so calling execute with no arguments
		// throws.
		long contactId = params[0];
		try {
			// The API client is created lazily and stored on the activity, so later tasks reuse
			// it.
			if (activity.contactApi == null) {
				activity.contactApi = new ContactApiClient(activity, activity.account);
			}

			// Cancellation is checked before each network step, and a cancel becomes result 1.
			synchronized (this) {
				if (isCancelled())
					throw new CancellationException();
			}
			contact = activity.contactApi.getContactDetail(contactId);

			if (contact != null) {
				// 获取分组
				groupIds = contact.getLinkManGroupIdList();
				synchronized (this) {
					if (isCancelled())
						throw new CancellationException();
				}
				// 获取所有组信息
				synchronized (this) {
					if (isCancelled())
						throw new CancellationException();
				}
				groups = activity.contactApi.getGroups();
			}
		} catch (CancellationException e) {
			// Result codes: 0 means the loads ran, 1 means the task was cancelled.
			return 1;
		}
		return 0;
	}

	@Override
	protected void onPreExecute() {
		if (!refresh)
			activity.showProgressDialog("正在获取联系人详细信息，请稍候...", true);
		else
			activity.showProgressDialog("正在刷新联系人详细信息，请稍候...", true);
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Integer result) {
		// Once the activity is finishing, nothing on it is touched.
		if (activity.isFinishing())
			return;
		activity.getUtilHelper().removeTask(this);
		activity.dismissProgressDialog();

		if (result == 1) {
			// 已取消
			return;
		} else if (result == 2 || contact == null) {
			// 异常或者联系人为空
			activity.showToast("未能获取详细信息，请重新操作", 1);
			// A result of 0 with a null contact also lands here, so a missing contact shows the
			// toast and closes the screen.
			activity.finish();
		} else if (result == 0) {
			activity.contact = contact;
			activity.groupNames = "";
			// With no group ids the label is the fixed ungrouped text; otherwise
			// GroupSelectAdapter.getGroupNames builds it from the ids and the fetched groups.
			if (groupIds == null || groupIds.isEmpty()) {
				activity.groupNames = "未分组";
			} else {
				activity.groupNames = GroupSelectAdapter.getGroupNames(groupIds, groups);
			}
			activity.showContactDetail(activity.contact, activity.groupNames);
			// Groups and ids are kept on the activity after display for its later use.
			activity.groups = groups;
			activity.groupIds = groupIds;
		}
		super.onPostExecute(result);
	}
}
