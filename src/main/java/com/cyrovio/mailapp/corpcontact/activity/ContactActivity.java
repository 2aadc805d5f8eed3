/*
 * Shows the recent-contacts list for one mail account, with entries that open the corporate and
 * personal address books and a bottom bar for creating a contact, creating a group or writing
 * mail. createBarView inflates the layout and wires the nav bar, bottom bar and list.
 * onActivityCreated then resolves the account from keyword, and on first use starts a full contact
 * sync on the app's IO executor. Each onResume starts a RecentContactsLoadTask. Edit mode is
 * tracked in showLeftCheckBox: it swaps the bottom bar to its single compose button, and the
 * checked rows become the recipients passed to composeTo.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.K9Activity;
import com.cyrovio.mailapp.activity.MessageCompose;
import com.cyrovio.mailapp.activity.MessageConversation;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.RecentContactInfo;
import com.cyrovio.mailapp.corpcontact.personalcontact.util.GroupDialogHelper;
import com.cyrovio.mailapp.util.AccountFinder;
import com.cyrovio.mailapp.view.ContactBottomActionBar;
import com.fsck.k9.K9;
import com.fsck.k9.helper.ContactItem;
import com.fsck.k9.mail.Address;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;

/**
 * 联系人列表
 * 
 */
public class ContactActivity extends AbsContactFragment implements
		View.OnClickListener {

	protected ListView listView = null;// 显示最近联系人列表
	/**
	 * Only ever reset to zero, by setAllChecked.
	 */
	protected int selectedCount = 0;// 记录被选中的联系人个数

	RecentContactAdapter adapter = null;
	ArrayList<RecentContactInfo> contacts = null;// 存储最近联系人
	/**
	 * Created lazily on the first check in toggleChecked; the compose button reads the checked
	 * flags on adapter.contacts rather than this list.
	 */
	private ArrayList<RecentContactInfo> checkedContacts = null;// 作组发邮件使用
	protected ContactBottomActionBar bottomActionBar;// 联系人底部栏
	protected TextView tipsView;// 联系人为空的提示栏
	private View corpContactItem;// 企业通讯录
	private View personalContactItem;// 个人通讯录

	/**
	 * Ids missing from the inflated layout are skipped silently instead of throwing.
	 */
	private void bindClick(View parent, int id) {
		View view = parent.findViewById(id);
		if (null != view) {
			view.setOnClickListener(this);
		}
	}

	// 新建邮件
	void composeTo(RecentContactInfo... infos) {
		// Builds one ContactItem per contact, using its name and its number as the only address;
		// contacts with an empty address are dropped, and a null or empty argument still opens
		// compose with no recipients. Example: two contacts, one with an empty number, open
		// compose with one recipient.
		ArrayList<ContactItem> toAddress = new ArrayList<ContactItem>();
		if (infos != null && infos.length >= 1) {
			for (RecentContactInfo info : infos) {
				String name = info.getName();
				String emailAddress = info.getNumber();
				ArrayList<String> list = new ArrayList<String>(1);
				list.add(emailAddress);
				ContactItem item = new ContactItem(name, list);
				if (!TextUtils.isEmpty(emailAddress)) {
					toAddress.add(item);
				}
			}
		}
		MessageCompose.start(activity, account, toAddress);
	}

	// 改变联系人右侧对号的状态
	void toggleChecked(RecentContactInfo info) {
		// Flips the row's flag and mirrors it into checkedContacts, adding on check and removing
		// on uncheck.
		boolean isChecked = !info.isChecked();
		info.setChecked(isChecked);
		if (isChecked) {
			if (null == checkedContacts) {
				checkedContacts = new ArrayList<RecentContactInfo>();
			}
			checkedContacts.add(info);
		} else {
			if (null != checkedContacts && !checkedContacts.isEmpty()) {
				checkedContacts.remove(info);
			}
		}
	}

	private boolean hasContacts() {
		if (null == contacts || contacts.isEmpty()) {
			return false;
		}
		return true;
	}

	@Override
	protected View createBarView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// activity and layoutInflater are assigned first because the init methods below and later
		// click handlers use activity.
		activity = getActivity();
		layoutInflater = activity.getLayoutInflater();
		View view = inflater.inflate(LayoutIds.mailcontact, container, false);
		corpContactItem = view.findViewById(ViewIds.corp_contact_item);
		personalContactItem = view
				.findViewById(ViewIds.personal_contact_item);
		corpContactItem.setOnClickListener(this);
		personalContactItem.setOnClickListener(this);
		// Order matters: initNavBar works on actionBar, and handleBack, toggleEditMode and onClick
		// rely on bottomActionBar and adapter set by initBottomBar and initList.
		initActionBar(view);
		initNavBar(view);
		initBottomBar(view);
		initList(view);
		return view;
	}

	protected void initNavBar(View view) {
		// The edit text starts as "编辑" and switches to "取消" while in edit mode; taps go to
		// ToolbarClickListener.
		actionBar.setNavEditText("编辑");
		actionBar.getNavEditView().setVisibility(View.VISIBLE);
		actionBar.getNavEditView().setOnClickListener(
				new ToolbarClickListener(this));
		actionBar.setBackButtonVisible(false);
		actionBar.setNavText("联系人");
	}

	// 打开与指定邮件地址的邮件“对话”
	protected void openConversation(RecentContactInfo info) {
		String localEmail = account.getEmail();
		String remoteName = info.getName();
		// The remote side of the conversation is built from the contact's number as address and
		// its name as personal part.
		Address remoteAddress = new Address(info.getNumber(), remoteName);
		MessageConversation.start(activity, remoteName, localEmail,
				remoteAddress);
	}

	/**
	 * Must be called before onActivityCreated, which reads keyword to pick the account.
	 */
	public void setAccountUuid(String uuid, boolean alreadyUsed) {
		keyword = uuid;
		showSideBar = alreadyUsed;
	}

	// 初始化所有联系人的状态(选中或不选中)
	protected void setAllChecked(boolean checked) {
		// The count is zeroed whether rows are being checked or unchecked.
		selectedCount = 0;
		for (RecentContactInfo info : adapter.contacts) {
			info.setChecked(checked);
		}
		adapter.notifyDataSetChanged();
	}

	// 初始化联系人列表
	protected void initList(View view) {
		Log.i("ContactLog", "init list");
		tipsView = (TextView) view.findViewById(ViewIds.tips_for_null);
		sortMode = LayoutIds.mailcontact_list_item;
		listView = (ListView) view.findViewById(ViewIds.contact_summary_list);
		// Starts empty, so hasContacts is false and toggleEditMode does nothing until entries
		// arrive.
		contacts = new ArrayList<RecentContactInfo>();
		adapter = new RecentContactAdapter(this, contacts);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RecentContactClickListener(this));
		listView.setOnItemLongClickListener(new RecentContactLongClickListener(
				this));
	}

	// 设置底部状态栏的模式(编辑模式或显示模式)
	// 参数mode为true时，代表为编辑模式，为false时代表为显示模式
	protected void setBottomBarMode(boolean mode) {
		// Edit mode shows only the third ("写邮件") button; display mode shows the first two.
		if (mode) {
			bottomActionBar.getFirstBtn().setVisibility(View.GONE);
			bottomActionBar.getSecondBtn().setVisibility(View.GONE);
			bottomActionBar.getThirdBtn().setVisibility(View.VISIBLE);
		} else {
			bottomActionBar.getFirstBtn().setVisibility(View.VISIBLE);
			bottomActionBar.getSecondBtn().setVisibility(View.VISIBLE);
			bottomActionBar.getThirdBtn().setVisibility(View.GONE);
		}
	}

	protected void initBottomBar(View view) {
		bottomActionBar = (ContactBottomActionBar) view
				.findViewById(ViewIds.contact_bottom_bar);
		bottomActionBar.setFirstButton("新建联系人", true);
		bindClick(view, ViewIds.contact_bottom_btn_first);
		bottomActionBar.setSecondButton("新建组", true);
		bindClick(view, ViewIds.contact_bottom_btn_second);
		// The compose button stays hidden until setBottomBarMode(true).
		bottomActionBar.setThirdButton("写邮件", false);
		bindClick(view, ViewIds.contact_bottom_btn_third);
	}

	// 按键中,点击返回按钮操作
	public boolean handleBack() {

		// Returns false only when it consumes the press by leaving edit mode; otherwise true.
		if (viewDestroyed) {
			return true;
		}
		if (showLeftCheckBox) {
			showLeftCheckBox = false;
			setBottomBarMode(false);
			showEditText();
			setAllChecked(false);
			return false;
		}
		return true;
	}

	// 编辑或取消编辑时点击信息
	public void toggleEditMode() {
		// An empty list keeps the fragment out of edit mode.
		if (hasContacts()) {
			if (!showLeftCheckBox) {
				setBottomBarMode(true);
				showCancelText();
				showLeftCheckBox = true;
			} else {
				setBottomBarMode(false);
				showEditText();
				setAllChecked(false);
				showLeftCheckBox = false;
			}
			adapter.notifyDataSetChanged();
		}
	}

	// 显示取消字符串
	public void showCancelText() {
		actionBar.setNavEditText("取消");
	}

	// 显示编辑字符串
	public void showEditText() {
		actionBar.setNavEditText("编辑");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// After the first run markAlreadyUsed is called, so the full sync below runs only on the
		// first use.
		alreadyUsed = isAlreadyUsed();
		K9Activity baseActivity = (K9Activity) activity;
		Log.i("ContactLog", "mUuid:" + keyword + "   mAlreadyUsed:" + alreadyUsed);
		// Account lookup order: the uuid in keyword, else the cloud account, else the default
		// account.
		if (!TextUtils.isEmpty(keyword)) {
			account = com.fsck.k9.Preferences.getPreferences(baseActivity
					.getApplicationContext()).getAccount(keyword);
		} else {
			account = AccountFinder.findCloudAccount();
			if (account == null) {
				account = com.fsck.k9.Preferences.getPreferences(baseActivity
						.getApplicationContext()).getDefaultAccount();
			}
		}
		if (!alreadyUsed) {
			new AllContactsSyncTask(this, getCloudClient())
					.executeOnExecutor(((MailCorpApp) K9.app).getIoExecutor(), new Void[0]);
			markAlreadyUsed();
		}
	}

	/**
	 * Results are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.contact_bottom_btn_first) {// 新建联系人按钮
			// Relies on account having been resolved in onActivityCreated.
			MailContactEditActivity.startNewContact(activity, account.getUuid());
			MobclickAgent.onEvent(activity, "AddAddr");
			UmsAgent.onEvent(activity, "AddAddr");
		} else if (id == ViewIds.contact_bottom_btn_second) {// 新建组
			GroupDialogHelper.showGroupNameDialog(activity, "新建组", 0, contactGroups, account);
		} else if (id == ViewIds.contact_bottom_btn_third) {// 向选中联系人发送邮件
			ArrayList<RecentContactInfo> list = new ArrayList<RecentContactInfo>();
			// Collects checked rows while holding the adapter list's lock. Example: three rows
			// with two checked open compose addressed to those two, minus any with an empty
			// address.
			synchronized (adapter.contacts) {
				for (RecentContactInfo info : adapter.contacts) {
					if (info.isChecked()) {// 被选中的联系人
						list.add(info);
					}
				}
			}
			composeTo(list.toArray(new RecentContactInfo[0]));
		} else if (id == ViewIds.corp_contact_item) { // 企业通讯录
			// keyword holds the account uuid set by setAccountUuid.
			MailCorpContactActivity.launch(activity, keyword);
			MobclickAgent.onEvent(activity, "CorpAddr");
			UmsAgent.onEvent(activity, "CorpAddr");
		} else if (id == ViewIds.personal_contact_item) {// 个人通讯录

			MailPersonalContactActivity.start(activity,
					account.getUuid());
			MobclickAgent.onEvent(activity, "PerAddr");
			UmsAgent.onEvent(activity, "PerAddr");
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Recent contacts are reloaded on every resume, so edits made in other screens show up on
		// return.
		new RecentContactsLoadTask(this, getCloudClient(), true)
				.executeOnExecutor(((MailCorpApp) K9.app).getIoExecutor(), new Void[0]);
	}
}
