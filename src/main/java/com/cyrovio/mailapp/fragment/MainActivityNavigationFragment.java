/*
 * Drives the navigation drawer. It shows the current account's address and avatar, a collapsible
 * list of the other accounts ending in an add-account row, and an expandable navigation list whose
 * items buildDrawerItems derives from the account. onCreate reads the optional ACCOUNTUUID
 * argument, and onCreateView resolves the current account, obtains the shared MessageController,
 * opens the cloud session and wires the views. onResume registers the navigation adapter's folder
 * listener, rebuilds the account list and starts sync, and onPause unregisters the listener.
 * switchAccount changes the active account, rebinds listeners and lists folders. It then reports
 * either to drawerCallback or to accountSwitchListener, so the host must set both before
 * switching.
 */
package com.cyrovio.mailapp.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.android.utils.AccountUtils;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mail189.activity.setup.M189AccountSetup;
import com.cyrovio.mailapp.CorpAccount;
import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.FeatureFlags;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.K9Activity;
import com.cyrovio.mailapp.activity.LoadingDialog;
import com.cyrovio.mailapp.activity.MailSetSelectActivity;
import com.cyrovio.mailapp.activity.MainActivity;
import com.cyrovio.mailapp.cache.AvatarCache;
import com.cyrovio.mailapp.mailapi.MailApi;
import com.cyrovio.mailapp.service.LogoLoadTask;
import com.cyrovio.mailapp.util.AccountFinder;
import com.cyrovio.mailapp.view.DrawerViewGroup;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;
import com.fsck.k9.AccountStats;
import com.fsck.k9.BaseAccount;
import com.fsck.k9.K9;
import com.fsck.k9.controller.MessageController;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;
import java.util.Arrays;

public class MainActivityNavigationFragment extends Fragment implements    
   View.OnTouchListener{

	/**
	 * Shared zero-length array handed to toArray only to fix the result type; toArray allocates a
	 * correctly sized BaseAccount[] whenever the list is non-empty.
	 */
	private static final BaseAccount[] emptyAccounts = new BaseAccount[0];

	private DrawerViewGroup drawerViewGroup;
	private TextView accountNameView;

	private ListView accountsListView;

	// 导航列表
	private ExpandableListView leftListView;

	private View leftMainView;
	// 标题
	private View titleView;

	private View titleDivider;

	private View accountsView;

	// 头像
	ImageView accountHeadPic;

	ImageView accountHeadJewel;

	LoadingDialog accountListController;

	/**
	 * Set from the account list row the user tapped in onAccountItemSelected.
	 */
	Account selectedAccount;

	AccountListAdapter accountListAdapter;

	Account currentAccount;

	/**
	 * Read from the ACCOUNTUUID argument. When present, onCreateView uses it in place of any
	 * account given through setCurrentAccount.
	 */
	String accountUuid;

	// 设置按钮
	ImageButton accountSettingButton;

	ImageView accountListSwitch;

	AccountActionListener accountSwitchListener;

	ResultCallback drawerCallback;
	// 消息通知组件
	MessageController notifier;

	MainNavListener mainNavListener = new MainNavListener(this);

	AccountStats accountStats = new AccountStats();

	int unreadCount = 0;

	int flaggedCount = 0;

	int cloudCount = 0;

	// 189邮箱帐号的数量
	private int mailAccountCount = 0;

	// 账号总数
	private int totalAccountCount = 0;

	Activity activity;

	private String ownerName = null;

	String accountType;

	/**
	 * Starts true and is set to false when switchAccount returns without changing anything. It
	 * becomes true again once a switch completes.
	 */
	boolean syncing = true;

	private AvatarCache cloudSession = null;

	NavExpandableAdapter navAdapter;

	private MailApi apiClient = null;

	/**
	 * True from onDestroyView or onDestroy until the next onCreateView, and reported by
	 * isInactive.
	 */
	private boolean destroyed = false;
	
	/**
	 * When set, the next onResume pushes the current address, with its alias swapped in, to the
	 * cloud session and then clears the flag.
	 */
	boolean needsRefresh = false;
	
	boolean resumed = false;
	

	private AccountListener accountChangeListener = null;
	
	private View.OnClickListener clickListener = new AccountEntryClickListener(this);	
	
	int selectedPosition = 0;

	boolean drawerOpen = false;
	
	/**
	 * Multiplies by the screen density and adds 0.5 before truncating, which rounds to the nearest
	 * pixel. For example, 46dp at density 2.75 is 126.5, plus 0.5 gives 127 px.
	 */
	public static int dipToPx(Context context,float dp)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int)(dp*scale+0.5f);
	}
	
	
	/**
	 * child is the tapped row index. The last row is always the add-account entry that
	 * refreshAccounts appends. Tapping it starts account setup and returns without hiding the list
	 * or switching. Any other row hides the list, logs analytics and performs a manual switch to
	 * that account.
	 */
	void onAccountItemSelected(int child,Adapter adapter) {
		
		if (child == adapter.getCount() - 1) {
			// 添加账户
			MailSetSelectActivity.launch(activity, false);
			MobclickAgent.onEvent(activity, "SwitchAccount");
			UmsAgent.onEvent(activity, "AddAccount");
			return;
		}
		hideAccountList();
		MobclickAgent.onEvent(activity, "SwitchAccount");
		UmsAgent.onEvent(activity, "SwitchAccount");

		selectedAccount = (Account) accountListAdapter.getItem(child);
		
		switchAccount(selectedAccount, true);
		
		// This checks the account just picked, after the switch.
		// selectedAccount must be a non-null CorpAccount here, or the cast fails.
		if(((CorpAccount)selectedAccount).getCorpMail()){
			// The logo task needs the hosting K9Activity, so it is skipped when the fragment is no
			// longer attached.
			if((K9Activity)getActivity() != null ){
			new LogoLoadTask(((K9Activity) getActivity())
					.getUtilHelper(), (K9Activity) getActivity(),selectedAccount).executeOnExecutor(((MailCorpApp)K9.app).getWorkerExecutor(), new Void[0]);
			}
			// The binding check runs on its own plain thread, off the UI thread.
			CheckBindingRunnable task = new CheckBindingRunnable(this);
			new Thread(task).start();
		}
	}
	

	/**
	 * Sets the list height to rows times 46dp without measuring the rows. Three rows at density 2
	 * give 3 × 92 = 276 px. With no adapter the layout is left unchanged.
	 */
	public static void setListViewHeight(Context context,ListView listView) {
		
		ListAdapter listAdapter = listView.getAdapter(); 
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // 每一项按46dp计算
        totalHeight = listAdapter.getCount()*dipToPx(context, 46);

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
		
	}


	public boolean isEnabled() {
		return true;
	}

	/**
	 * Delegates to MainActivity.showAccountAvatar using the attached activity's application
	 * context, so getActivity must be non-null when this is called.
	 */
	private void loadAccountIcon(Context context, Account account,
			ImageView imageView) {
		MainActivity
				.showAccountAvatar(getActivity().getApplicationContext(), account,
						imageView);
	}

	/**
	 * 初始化导航列表和账号列表
	 * 
	 * @param view
	 */
	private void setupViews(View view) {
		// Runs after bindViews in onCreateView. The navigation adapter built here owns the
		// folderListener used by the sync and lifecycle methods.
		leftListView = (ExpandableListView) view
				.findViewById(ViewIds.left_fragment_listview);
		accountsView = view.findViewById(ViewIds.accounts_view);
		leftMainView = view.findViewById(ViewIds.left_mainview);
		accountsListView = (ListView) view.findViewById(ViewIds.accounts_lv);
		accountsListView
				.setOnItemClickListener(new AccountsItemClickListener(this));

		navAdapter = new NavExpandableAdapter(this);

		leftListView.setAdapter(navAdapter);

		leftListView.setOnGroupClickListener(new GroupClickListener(this));

		// The first two groups start expanded.
		leftListView.expandGroup(0);
		leftListView.expandGroup(1);
		
		leftListView.setOnChildClickListener(new ChildClickListener(this));
		
	}
	
	/**
	 * Returns early, with syncing cleared, when there is no current account yet, when the target
	 * is null, or when it equals the current account. The very first account therefore has to come
	 * from setCurrentAccount or the ACCOUNTUUID argument.
	 */
	private void switchAccount(Account account, boolean manual) {
		if (currentAccount == null || account == null
				|| currentAccount.equals(account)) {
			syncing = false;
			return;
		}
		currentAccount = account;
		
		((MailCorpApp) K9.app).setActiveAccount(account.getUuid());
		
		if (accountChangeListener != null) {
			accountChangeListener.onAccountChanged(account);
		}
		// Sync is switched off for the newly assigned account while lists and listeners are
		// rebuilt, and switched back on near the end of this method.
		setAccountSync(false,currentAccount);

		// 设置启用的新账号
		((MailCorpApp) activity.getApplication())
				.setActiveAccount(account.getUuid());

		// 刷新listview
		accountListAdapter.notifyDataSetChanged();
		// 重绑binding关系
		refreshAccounts();
		showAccountEmail(currentAccount);

		// The inbox folder name is stored here and used both as the folder for listFolders and as
		// the value reported to accountSwitchListener.
		accountType = currentAccount.getInboxFolderName();
		
		MessageController.getInstance(activity.getApplication()).listFolders(currentAccount,
                accountType, navAdapter.folderListener);

		if (currentAccount.getEmail().endsWith("@189.cn")) {
		}

		// Manual switches report back through drawerCallback.onItemSelected. Others notify
		// accountSwitchListener directly, so whichever one is used must already be set.
		if (manual) {
			drawerCallback.onItemSelected(new SwitchDoneListener(this));

		} else {
			accountSwitchListener.onAccountUpdated(currentAccount, accountType,
					null);
		}
		
		// Records the new address together with the default account's address and the new
		// address's alias.
		if (currentAccount != null) {
			String newmail = currentAccount.getEmail();
			Account defaultAcount = AccountManager.getInstance(activity.getApplicationContext()).getDefaultAccount();
			String defaultMail = defaultAcount.getEmail();
			String alias = AccountUtils.getAlias(activity.getApplicationContext(), newmail);
			MailCorpApp.reportManager.recordAccount(newmail, defaultMail, alias);
		}
		
		setAccountSync(true,currentAccount);

		showAccountHead(currentAccount);

		syncing = true;
	}

	/**
	 * bool turns sync on or off for the account, and results are delivered to the navigation
	 * adapter's folderListener.
	 */
	private void setAccountSync(boolean bool,Account account) {
		MessageController.getInstance(activity.getApplication()).refreshAccount(account,
				bool, navAdapter.folderListener);
	}

	/**
	 * 绑定控件
	 * 
	 * @param view
	 */
	private void bindViews(View view) {
		accountSettingButton = (ImageButton) view
				.findViewById(ViewIds.account_setting);
		accountNameView = (TextView) view.findViewById(ViewIds.account_name);
		accountListSwitch = (ImageView) view
				.findViewById(ViewIds.account_list_switch);
		// 监听点击
		accountListSwitch.setOnClickListener(clickListener);
		
		if (currentAccount != null) {
			showAccountEmail(currentAccount);
		}
		

		accountSettingButton.setOnClickListener(clickListener);

		titleDivider = view.findViewById(ViewIds.navigation_title_divider);

		accountHeadJewel = (ImageView) view
				.findViewById(ViewIds.account_head_layout_jewel);
		accountHeadJewel.setOnClickListener(new TariffClickListener(this));
		accountHeadPic = (ImageView) view
				.findViewById(ViewIds.account_head_layout_pic);
	}

	/**
	 * 显示账号的email
	 * 
	 * @param account
	 */
	private void showAccountEmail(Account account) {
		if (account != null) {

			String email = account.getEmail();
			accountNameView.setText(email);
		}
	}

	/**
	 * 设置头像
	 * 
	 * @param account
	 */
	private void showAccountHead(Account account) {
		// Resets the jewel to its default image before loading the avatar, so a previous account's
		// image is not left showing.
		if (account != null) {
			accountHeadJewel.setImageResource(DrawableRes.meal_default);
			loadAccountIcon(getActivity().getApplicationContext(), account,
					accountHeadPic);
		}
	}

	/**
	 * 刷新当前账号的头像
	 */
	private void refreshAccountHead(Account account) {
		loadAccountIcon(getActivity().getApplicationContext(), currentAccount,
				accountHeadPic);
	}

	/**
	 * 创建左侧导航项目
	 */
	final ArrayList<NavItem> buildDrawerItems(Account current) {
		// Builds the items in a fixed order. Inbox always comes first, carrying unreadCount. A
		// bill item follows for "@189" addresses, then contacts for corp-mail accounts, then the
		// cloud item, then attachment management always, then the club item when its flag is on.
		// For a non-corp "@189.cn" account with cloud on and club off, this gives inbox, bill,
		// cloud and attachments.
		ArrayList<NavItem> result = new ArrayList<NavItem>();

		NavItem inbox = new NavItem(this);
		inbox.title = "收件箱";
		inbox.count = unreadCount;
		inbox.summary = "INBOX";
		inbox.kind = 0;
		inbox.icon = DrawableRes.drawer_inbox;
		result.add(inbox);

		if(current != null && current.getEmail().contains("@189")){
			NavItem bnotice = new NavItem(this);
			bnotice.title = "我的账单";
			bnotice.kind = 0;
			bnotice.summary = "我的账单";
			bnotice.count = 0;
			bnotice.icon = DrawableRes.drawer_bill;
			result.add(bnotice);
		}

		// current is cast to CorpAccount here, so any non-null account passed in must be a
		// CorpAccount.
		if (current != null && ((CorpAccount) current).getCorpMail()) {
			NavItem contactItem = new NavItem(this);
			contactItem.kind = 1;
			contactItem.title = "联系人";
			contactItem.count = 0;
			contactItem.icon = DrawableRes.drawer_contact;
			result.add(contactItem);
		}

		Account cloudAccount = AccountFinder.findCloudAccount();
		// Because && binds tighter than ||, the cloud item appears when the flag is on and either
		// the current address contains "@189" or some cloud account exists.
		if (FeatureFlags.isCloudEnabled() && (current != null
				&& current.getEmail().contains("@189")
				|| cloudAccount != null)) {
			NavItem cloudItem = new NavItem(this);
			cloudItem.title = "天翼云";
			cloudItem.kind = 2;
			cloudItem.count = 0;
			cloudItem.icon = DrawableRes.drawer_cloud;
			result.add(cloudItem);
		}

		NavItem attachItem = new NavItem(this);
		attachItem.title = "附件管理";
		attachItem.kind = 3;
		attachItem.icon = DrawableRes.drawer_attachment;
		attachItem.count = 0;
		result.add(attachItem);

		if (FeatureFlags.isClubEnabled()) {
			NavItem clubItem = new NavItem(this);
			clubItem.title = "邮乐园";
			clubItem.kind = 4;
			clubItem.count = 0;
			clubItem.icon = DrawableRes.drawer_activity;
			result.add(clubItem);
		}

		return result;

	}

	private void initCloudSession() {
		if (cloudSession == null) {
			Account account = (currentAccount != null && currentAccount
					.getEmail().endsWith("@189.cn")) ? currentAccount
					: AccountFinder.findCloudAccount();
			if (account != null) {
				String email = account.getEmail();
				cloudSession = new AvatarCache();
				String deviceKey = PhoneUtils.getDeviceKey(account);
				cloudSession.init(email, deviceKey, ((MailCorpApp) K9.app).getWorkerExecutor());
				cloudSession.setSize(20);
			}
		}
	}

	private void refreshAccounts() {
		Account[] accounts = AccountManager.getInstance(activity)
				.getAccounts();
		if (accounts != null && accounts.length > 0) {
			totalAccountCount = accounts.length;
			mailAccountCount = 0;
			for (Account account : accounts) {
				if (account.getEmail().contains("@189")) {
					mailAccountCount++;
				}

			}
		} else {
			if (FeatureFlags.isM189Setup()) {
				M189AccountSetup.launchWithNoAccount(activity, true);
			} else {
				MailSetSelectActivity.launch(activity, true);
			}

			activity.finish();
			return;
		}

		// Without a current account, only the counts are updated; the list adapter and the
		// notifier binding are left as they were.
		if (currentAccount == null) {
			return;
		}
		String current = currentAccount.getUuid();
		String currentAccounts = currentAccount.getEmail();
		if (currentAccounts != null && currentAccounts.contains("@189")) {
			if (accountHeadJewel.getVisibility() != View.VISIBLE) {
				accountHeadJewel.setVisibility(View.VISIBLE);
			}
		} else {
			if (accountHeadJewel.getVisibility() != View.GONE) {
				accountHeadJewel.setVisibility(View.GONE);
			}
		}
		

		// 刷新listview
		ArrayList<BaseAccount> accountList = new ArrayList<BaseAccount>(accounts.length);
		
		accountList.addAll(Arrays.asList(accounts));
		
		// Removes only the first account whose uuid matches the current one.
		for (int i = 0; i < accountList.size(); ++i) {
			if (accountList.get(i).getUuid().equals(current)) {
				accountList.remove(i);
				break;
			}
		}
		accountList.add(new AddAccountItem(this));
		accountListAdapter = new AccountListAdapter(this, accountList.toArray(emptyAccounts));
		accountsListView.setAdapter(accountListAdapter);

		setListViewHeight(activity, accountsListView);
		// Binds the listener of the adapter just created, since each refresh replaces the adapter.
		notifier.bindAccount(activity,currentAccount, accountListAdapter.accountListener);
	}

	final void showAccountList() {
		accountsView.setVisibility(View.VISIBLE);

		leftMainView.invalidate();
		accountListSwitch.setImageResource(DrawableRes.account_list_divider_closed);
	}
	
	/**
	 * Adds 46dp for every child of every group, whether or not the group is expanded, and group
	 * header rows add nothing. Groups with 3 and 2 children at density 2 give 5 × 92 = 460 px.
	 */
	public void setExpandableHeight(ExpandableListView elv) {  
		  
        ExpandableListAdapter expandableListAdapter = elv  
                .getExpandableListAdapter();  
  
        if (expandableListAdapter == null)  
            return;  
  
        int groupItemHeight = 0;  
        int childItemHeight = 0;  
  
        for (int i = 0; i < expandableListAdapter.getGroupCount(); ++i) {  
  
            for (int j = 0; j < expandableListAdapter.getChildrenCount(i); ++j) {  
                childItemHeight += dipToPx(activity, 46);  
            }  
  
        }  
  
       int totalHeight = childItemHeight + groupItemHeight;  
         Log.d("navlist", "totalHeight:"+totalHeight);
         Log.d("navlist", "dip2px:"+dipToPx(activity, 46));
  
        /* Setting exact height of ExpandableListView */  
        ViewGroup.LayoutParams params = elv.getLayoutParams();  
        params.height = totalHeight;  
        elv.setLayoutParams(params);  
    }

	public void setAccountChangeListener(AccountListener listener) {
		accountChangeListener = listener;
	}

	public void setDrawerCallback(ResultCallback callback) {
		drawerCallback = callback;
	}

	public void setAccountSwitchListener(AccountActionListener listener) {
		accountSwitchListener = listener;

	}

	public void setDrawerViewGroup(DrawerViewGroup dvg) {
		drawerViewGroup = dvg;

	}

	public void setCurrentAccount(Account current) {
		currentAccount = current;
	}

	public boolean isInactive() {
		return destroyed;
	}

	public void hideAccountList() {
		accountsView.setVisibility(View.GONE);

		leftMainView.invalidate();
		accountListSwitch.setImageResource(DrawableRes.account_list_divider_open);
	}

	public boolean isAccountListVisible() {

		return accountsView.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		// Sync for the current account is turned off here. onResume turns it back on once the
		// folder listener is registered.
		if(currentAccount != null){
			setAccountSync(false, currentAccount);
		}
		
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle args = getArguments();
		// Arguments are optional, and without them accountUuid stays null.
		accountUuid = args != null ? args.getString("ACCOUNTUUID") : null;
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		destroyed = false;
		// AccountManager.getAccount may return null here for an unknown uuid, and the later steps
		// in this method check currentAccount for null.
		currentAccount = accountUuid == null ? currentAccount
				: AccountManager.getInstance(activity).getAccount(
						accountUuid);
		notifier = MessageController.getInstance(activity.getApplication());
		View view = inflater.inflate(LayoutIds.mainactivity_navigation_fragment,
				container, false);

		// Runs after currentAccount is resolved, because it picks the session account from it.
		initCloudSession();
		bindViews(view);
		setupViews(view);
		
		showAccountHead(currentAccount);
		titleView = view.findViewById(ViewIds.left_fragment_title);

		return view;
	}

	@Override
	public void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Releasing and clearing the session lets initCloudSession build a fresh one when the view
		// is created again.
		if (cloudSession != null) {
			cloudSession.release();
			cloudSession = null;
		}
		destroyed = true;
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		// The folder listener is registered only between onResume and onPause, so folder updates
		// reach the adapter only while the fragment is resumed.
		notifier.removeListener(navAdapter.folderListener);
		super.onPause();
	}

	@Override
	public void onResume() {
		notifier.addListener(navAdapter.folderListener);

		refreshAccounts();
		if (currentAccount != null) {
			setAccountSync(true,currentAccount);

			if (needsRefresh) {
				String email = currentAccount.getEmail();
				String alias = AccountUtils.getAlias(activity, email);
				if(!TextUtils.isEmpty(alias)){
					email = alias +  email.substring(email.indexOf("@"));
				}
				if(cloudSession != null) {
					cloudSession.updateEmail(email);
				}
				needsRefresh = false;
			}
			
			refreshAccountHead(currentAccount);

		}
		
		super.onResume();
	}

	/**
	 * Returning false leaves every touch unconsumed, so the view's own handling still runs.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
	}
	
}
