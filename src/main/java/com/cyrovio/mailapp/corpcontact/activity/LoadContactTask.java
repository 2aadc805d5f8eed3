/*
 * Loads the group list and, unless groupsOnly is set, one contact's details for the edit activity.
 * The background thread writes activity.groups and activity.groupIds directly. onPostExecute
 * replaces null lists with empty ones and, for a full load, either fills the form or closes the
 * screen when no contact came back. A cancel during the load ends the same way as a missing
 * contact.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import com.cn21.android.util.AsyncFramework;
import com.cyrovio.mailapp.corpcontact.personalcontact.ContactApiClient;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManDetail;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

/**
 * 
 * @Title: LoadContactTask  
 * @Package com.cyrovio.mailapp.corpcontact.activity  
 * @Description:获取联系人//联系人分组详细信息
 */

class LoadContactTask extends AsyncFramework<Long, Void, LinkManDetail> {
	final MailContactEditActivity activity;
	boolean groupsOnly = false;  // 组信息

	public LoadContactTask(MailContactEditActivity activity, boolean groupsOnly) {
		super();
		this.activity = activity;
		this.groupsOnly = groupsOnly;
	}

	@Override
	protected LinkManDetail doInBackground(Long... params) {
		// The id is read even in groupsOnly mode, so an argument must always be passed to execute.
		long contactId = params[0];
		LinkManDetail contact = null;
		try {
			if (activity.contactApi == null) {
				activity.contactApi = new ContactApiClient(activity, activity.account);
			}
			synchronized (this) {
				if (isCancelled())
					throw new CancellationException();
			}
			// Groups are fetched first, so groupsOnly mode stops right after this call.
			activity.groups = activity.contactApi.getGroups();

			if (groupsOnly) {
				return null;
			}
			synchronized (this) {
				if (isCancelled())
					throw new CancellationException();
			}
			contact = activity.contactApi.getContactDetail(contactId);
			if (contact != null) {
				ArrayList<Long> groupIds = contact.getLinkManGroupIdList();
				// A contact without group ids keeps whatever ids the activity already held.
				if (groupIds != null) {
					activity.groupIds = groupIds;
				}
			}
		} catch (CancellationException e) {
			return null;
		}

		return contact;
	}

	@Override
	protected void onPreExecute() {
		if (groupsOnly)
			activity.showProgressDialog("正在获取组信息...", true);
		else
			activity.showProgressDialog("正在获取联系人详细信息，请稍候...", true);
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(LinkManDetail result) {
		if (activity.isFinishing())
			return;
		activity.getUtilHelper().removeTask(this);
		activity.dismissProgressDialog();

		// Later readers of these two fields get empty lists instead of null, even after a cancel
		// or a failed load.
		if (activity.groupIds == null)
			activity.groupIds = new ArrayList<Long>();
		if (activity.groups == null)
			activity.groups = new ArrayList<LinkManGroup>();
		// super runs before the groupsOnly return, so both modes reach it.
		super.onPostExecute(result);
		if (groupsOnly) {
			return;
		}
		if (result == null) {
			activity.showToast("未能获取详细信息，请重新操作", 1);
			activity.finish();
		} else {
			activity.contact = result;
			activity.fillContactInfo(result);
		}
	}
}
