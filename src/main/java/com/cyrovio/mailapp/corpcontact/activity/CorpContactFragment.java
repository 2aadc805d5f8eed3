/*
 * Shows the corporate address book for one account: a list with an alphabetical side bar, a nav
 * bar with edit, search and back buttons, a search panel and a bottom bar for refresh and compose.
 * createContentView inflates and wires the views; onActivityCreated resolves the account and calls
 * enterGroup. In edit mode (selectable) a bottom panel appears whose select-all icon follows
 * onSelectionChanged. Back first leaves edit mode, otherwise pops navStack to reload the previous
 * group or finishes the host activity once the stack is empty. enterSearch and exitSearch swap the
 * nav bar and the search panel with animations.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovio.mailapp.AnimationIds;
import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.K9Activity;
import com.cyrovio.mailapp.view.ContactBottomActionBar;
import com.cyrovio.mailapp.view.ContactSideBar;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

// 企业通讯录主界面
public class CorpContactFragment extends AbsCorpContactFragment implements
		View.OnClickListener {
	protected ContactBottomActionBar bottomActionBar;
	protected View bottomView;
	private View searchView;
	View searchViewTips;
	private TextView searchViewTipsText;
	/**
	 * Text changes are handled by ContactSearchTextWatcher.
	 */
	EditText searchEditText;// 当前编辑文本框

	private ImageButton searchCancelBtn;

	// 绑定点击按钮
	private void bindClick(View parent, int id) {
		View view = parent.findViewById(id);
		if (null != view) {
			view.setOnClickListener(this);
		}
	}

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// hostActivity must be set before initNavBar, which hands it to CorpAddressSearchDialog.
		hostActivity = getActivity();
		layoutInflater = hostActivity.getLayoutInflater();
		View view = inflater.inflate(LayoutIds.mailcontactcorp_list, container,
				false);
		initNavBar(view);
		initBottomBar(view);
		// initList runs before initSideBar because the side bar is attached to listView.
		initList(view);
		initSideBar(view);
		return view;
	}

	protected void initSideBar(View view) {
		initViews();
		sideBar = (ContactSideBar) view.findViewById(ViewIds.contact_sideBar);
		sideBar.setListView(listView);
		sideBar.setTextView(currentCharView);
		// The side bar is hidden when the list is empty at creation time.
		if (!hasContacts()) {
			sideBar.setVisibility(View.GONE);
		} else {
			sideBar.setVisibility(View.VISIBLE);
		}
	}

	public void setAccountUuid(String uuid) {
		keyword = uuid;
	}

	@Override
	protected void onSelectionChanged() {
		if (!hasContacts()) {
			actionButton.setVisibility(View.GONE);
		} else {
			actionButton.setVisibility(View.VISIBLE);
			ContactListAdapter2 listAdapter = (ContactListAdapter2) adapter;
			int size = 0;
			if (null != listAdapter.items && !listAdapter.items.isEmpty()) {
				size = listAdapter.items.size();
			}
			int selected = 0;
			if (null != selectedHolders && !selectedHolders.isEmpty()) {
				selected = selectedHolders.size();
			}
			if (selected < size) {
				selectAllFlag = false;
			} else {
				selectAllFlag = true;
			}
			int image = selectAllFlag ? DrawableRes.mail_bottom_unselectall_btn
					: DrawableRes.mail_bottom_selectall_btn;
			actionButton.setImageResource(image);
			if (null != adapter) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	protected void initList(View view) {
		hintView = (TextView) view.findViewById(ViewIds.tips_for_null);
		listView = (ListView) view.findViewById(ViewIds.contact_summary_list);
		adapter = new ContactListAdapter2(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CorpContactItemClickListener(this));
		listView.setOnItemLongClickListener(new CorpContactItemLongClickListener(this));
	}

	// 设置底部状态栏模式
	protected void setEditMode(boolean mode) {
		// Edit mode hides refresh, shows compose and the select-all panel, then refreshes the
		// select-all icon.
		if (mode) {
			bottomActionBar.getFirstBtn().setVisibility(View.GONE);
			bottomActionBar.getSecondBtn().setVisibility(View.VISIBLE);
			bottomView.setVisibility(View.VISIBLE);
			onSelectionChanged();
		} else {
			bottomActionBar.getFirstBtn().setVisibility(View.VISIBLE);
			bottomActionBar.getSecondBtn().setVisibility(View.GONE);
			bottomView.setVisibility(View.GONE);
		}
	}

	// 初始化底部状态栏
	protected void initBottomBar(View view) {
		bottomActionBar = (ContactBottomActionBar) view
				.findViewById(ViewIds.corpcontact_bottom_bar);
		bottomActionBar.setFirstButton("刷新", true);
		bindClick(view, ViewIds.contact_bottom_btn_first);
		bottomActionBar.setSecondButton("写邮件", false);
		bindClick(view, ViewIds.contact_bottom_btn_second);

		bottomView = view.findViewById(ViewIds.bottom_view);
		// The select-all button lives inside bottomView, so bottomView must be found first.
		actionButton = (ImageButton) bottomView
				.findViewById(ViewIds.bottom_selct_all);
		actionButton.setOnClickListener(this);
	}

	protected void initNavBar(View view) {
		actionBar = (NavigationActionBar) view
				.findViewById(ViewIds.navigation_bar);
		actionBar.setNavEditText("编辑");
		actionBar.getNavEditView().setVisibility(View.VISIBLE);
		actionBar.getNavEditView().setOnClickListener(
				new CorpContactRefreshClickListener(this));

		// Adds the search button to the nav bar.
		actionBar.addRightButton(new CorpAddressSearchDialog(this, hostActivity, DrawableRes.navigation_bar_search_btn));
		actionBar.setBackButtonVisible(true);
		actionBar.getBackBtn().setOnClickListener(
				new CorpContactSyncClickListener(this));
		actionBar.setNavText("企业通讯录");
		searchView = view.findViewById(ViewIds.search_view);

		searchViewTips = view.findViewById(ViewIds.search_view_tips);
		searchViewTipsText = (TextView) view
				.findViewById(ViewIds.search_view_tips_txt);
		searchViewTipsText.setText("搜索联系人");
		searchEditText = (EditText) view.findViewById(ViewIds.search_edittext);
		searchEditText.addTextChangedListener(new ContactSearchTextWatcher(this));

		searchCancelBtn = (ImageButton) view
				.findViewById(ViewIds.search_cancel_btn);
		searchCancelBtn.setOnClickListener(new CorpContactSearchClickListener(this));
	}

	// 点击返回按钮时操作
	protected void handleBack() {
		if (selectable) {
			selectable = false;
			setEditMode(selectable);
			selectAll(false);
			adapter.notifyDataSetChanged();
		} else {
			// Drops the current level so the top is the previous group. Example: [root, groupA]
			// reloads root; [root] empties the stack and finishes the activity.
			if (!navStack.isEmpty())
				navStack.pop();
			if (null != navStack && !navStack.isEmpty()) {
				TabInfo top = navStack.peek();
				currentMode = top.index;
				title = top.label;
				hideDialogs = false;
				loadContacts(false);
			} else {
				hideDialogs = true;
				hostActivity.finish();
			}
		}
	}

	// 推出搜索
	public void exitSearch() {
		// Clears the selection before the search panel is hidden.
		allSelected = false;
		clearSelection();
		searchView.setVisibility(View.GONE);
		// The visibility changes take effect first; the animations only play the transition.
		Animation animation = AnimationUtils.loadAnimation(hostActivity,
				AnimationIds.searchview_disappear);
		searchView.startAnimation(animation);

		actionBar.setVisibility(View.VISIBLE);

		Animation animation2 = AnimationUtils.loadAnimation(hostActivity,
				AnimationIds.navigationview_appear);
		animation2
				.setAnimationListener(new SearchHideAnimationListener(this));
		actionBar.startAnimation(animation2);
	}

	// 编辑或取消编辑时点击信息
	public void toggleEditMode() {
		if (hasContacts()) {
			if (!selectable) {
				selectable = true;
				showCancelText();
			} else {
				selectAll(false);
				selectable = false;
				showEditText();
			}
			setEditMode(selectable);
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

	// 进入搜索
	public void enterSearch() {
		allSelected = true;
		clearSelection();
		searchView.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(hostActivity,
				AnimationIds.searchview_appear);
		searchView.startAnimation(animation);

		actionBar.setVisibility(View.GONE);
		Animation animation2 = AnimationUtils.loadAnimation(hostActivity,
				AnimationIds.navigationview_disappear);
		animation2.setAnimationListener(new SearchShowAnimationListener(this));
		actionBar.startAnimation(animation2);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		K9Activity baseActivity = (K9Activity) hostActivity;
		Log.i("ContactLog", "mUuid:" + keyword);
		if (!TextUtils.isEmpty(keyword)) {
			account = com.fsck.k9.Preferences.getPreferences(baseActivity
					.getApplicationContext()).getAccount(keyword);
		} else {
			// Unlike ContactActivity, no cloud-account lookup is made; the default account is used
			// only if none is set.
			if (null == account) {
				account = com.fsck.k9.Preferences.getPreferences(baseActivity
						.getApplicationContext()).getDefaultAccount();
			}
		}
		// Runs after the account is resolved.
		enterGroup();// 转到某企业通讯录某一组下
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.contact_bottom_btn_first) {
			loadContacts(true);
			MobclickAgent.onEvent(hostActivity, "ReFleshCorpAddr");
			UmsAgent.onEvent(hostActivity, "ReFleshCorpAddr");
		} else if (id == ViewIds.contact_bottom_btn_second) {
			// Addresses a new mail to the selected corporate contacts.
			composeTo(selectedHolders.toArray(new CorpInfoHolder[0]));
		} else if (id == ViewIds.bottom_selct_all) {
			if (hasContacts()) {
				// Acts as a toggle: when all items are already selected it clears the selection.
				selectAll(!selectAllFlag);
			}
		}
	}
}
