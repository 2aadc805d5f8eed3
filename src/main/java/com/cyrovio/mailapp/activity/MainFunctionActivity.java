/*
 * Hosts the mail app's main screen, a drawer whose left pane holds the navigation fragment and
 * whose center pane holds a message list, a search list or another panel. Static helpers build or
 * launch intents carrying an account uuid, an optional folder and an optional refresh flag.
 * onCreate restores the saved uuid, then sends the launch intent through onNewIntent, which
 * resolves the account and replaces both panes in one transaction. onBackPressed asks the live
 * panels in a fixed order whether back is consumed, and otherwise exits or asks to exit.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Window;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.corpcontact.activity.ContactActivity;
import com.cyrovio.mailapp.fragment.AccountActionListener;
import com.cyrovio.mailapp.fragment.AccountListener;
import com.cyrovio.mailapp.fragment.ECloudAttachmentManageFragment;
import com.cyrovio.mailapp.fragment.MainActivityNavigationFragment;
import com.cyrovio.mailapp.fragment.MessageListFragment;
import com.cyrovio.mailapp.fragment.NavCallback;
import com.cyrovio.mailapp.fragment.SearchCallback;
import com.cyrovio.mailapp.fragment.WebPageActivityFragment;
import com.cyrovio.mailapp.view.DrawerViewGroup;
import com.fsck.k9.Account;

public class MainFunctionActivity extends K9Activity implements AccountListener, SearchCallback {

	/**
	 * Drawer container handed to the navigation and message-list fragments; search turns its swipe
	 * off and back turns it on again.
	 */
	DrawerViewGroup drawerView;
	/**
	 * Holds only the latest transaction; onSearch and onNewIntent each begin a fresh one before
	 * using it.
	 */
	FragmentTransaction fragmentTransaction;

	/**
	 * Panel references; onBackPressed and onActivityResult skip any that are null or destroyed.
	 */
	ECloudAttachmentManageFragment attachmentFragment;
	WebPageActivityFragment webPageFragment;
	MessageListFragment messageListFragment;
	MessageListFragment searchListFragment;
	AttachmentManagementActivity attachmentActivity;
	ContactActivity contactActivity;
	MainActivityNavigationFragment navigationFragment;

	Account account;
	String folder;
	/**
	 * Uuid restored from saved state, used by resolveAccount only when neither the intent nor the
	 * application supplies one.
	 */
	private String currentAccountUuid = null;
	
    /**
     * One callback instance shared by the main list and every search list.
     */
    NavCallback messageListListener = new FunctionPanelCallback(this);
    
    private AccountActionListener drawerListener = new FunctionNavigationCallback(this);
    


	/**
	 * Builds without starting; unlike start, folder is put even when null, and
	 * FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of this screen.
	 */
	public static Intent createIntent(Context context, String account,
			String folder) {
		Intent i = new Intent(context, MainFunctionActivity.class);
		i.putExtra("account", account);
		i.putExtra("folder", folder);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return i;
	}
    
    public static void start(Context context, Account account, String folder) {
        Intent intent = new Intent(context, MainFunctionActivity.class);
        intent.putExtra("account", account.getUuid());
		if (folder != null) {
			intent.putExtra("folder", folder);
		}
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(intent);
    }

	/**
	 * refreshNow is true only when update equals "1"; null, "0" or "true" all give false.
	 */
	public static void startWithRefresh(Context context, Account account,
			String folder, String update) {
		Intent intent = new Intent(context, MainFunctionActivity.class);
		intent.putExtra("account", account.getUuid());
		if (folder != null) {
			intent.putExtra("folder", folder);
		}
		intent.putExtra("refreshNow", update == null ? false : update
				.equals("1"));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		context.startActivity(intent);
	}
    
    /**
     * An empty uuid makes resolveAccount fall back through its lookup chain.
     */
    public static void startForAccount(Context context,String uuid){
        Intent intent=new Intent(context,MainFunctionActivity.class);
        intent.putExtra("account", uuid);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

	/**
	 * Account lookup order: the intent's uuid, then the application's active uuid, then the uuid
	 * restored from saved state, and last Preferences.getPreferences(...).getDefaultAccount(). Whatever is found becomes the active
	 * account. If nothing resolves, the activity finishes and account stays null, so callers must
	 * check it. folder falls back to account.getAutoExpandFolderName() when the intent has none.
	 */
	private void resolveAccount(Intent intent) {
		String accountUuid = intent.getStringExtra("account");
		if (TextUtils.isEmpty(accountUuid)) {
			accountUuid = ((MailCorpApp) getApplication())
					.getActiveAccountUuid();
			if (TextUtils.isEmpty(accountUuid)) {
				if (!TextUtils.isEmpty(currentAccountUuid)) {
					accountUuid = currentAccountUuid;
				} else {
					// The only path that sets account without a uuid; accountUuid stays empty, so
					// the lookup below is skipped.
					account = (com.fsck.k9.Preferences
							.getPreferences(getApplicationContext())).getDefaultAccount();
				}
			}
		} else {
			((MailCorpApp) getApplication()).setActiveAccount(accountUuid);
		}
		if (!TextUtils.isEmpty(accountUuid)) {
			account = com.fsck.k9.Preferences.getPreferences(this).getAccount(accountUuid);
		}
		if (account == null) {
			finish();
			return;
		}
		((MailCorpApp) getApplication()).setActiveAccount(account.getUuid());
		folder = intent.getStringExtra("folder");
		if (folder == null) {
			folder = account.getAutoExpandFolderName();
		}
	}

	/**
	 * Swaps the held account only when both are non-null and the uuids differ; the folder and
	 * fragments are not rebuilt here.
	 */
	@Override
	public void onAccountChanged(Account account) {
		if (account != null && this.account != null) {
			if (!this.account.getUuid().equals(account.getUuid())) {
				this.account = account;
			}
		}
	}

	/**
	 * Left empty; nothing on this screen is written back to the account.
	 */
	@Override
	public void initFormats() {
	}
	
	/**
	 * Every result goes first to a live attachment panel with that panel's own request code in
	 * place of the incoming one; request 1 is then also handled here.
	 */
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		if(attachmentFragment != null && !attachmentFragment.isDestroyed()){
			int localRequestCode = attachmentFragment.getRequestCode();
			attachmentFragment.onActivityResult(localRequestCode, resultCode, data);
		}
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:{
				// A missing "group_choose_id" extra yields -1, which is passed to loadGroup
				// unchanged.
				long picked_id = data.getLongExtra("group_choose_id", -1L);
				contactActivity.loadGroup(picked_id);
				return;
			}
			}
		}
	}

	/**
	 * The search list replaces the center pane on the back stack, so one back press pops it and
	 * restores the previous list; drawer swipe stays off until onBackPressed turns it on.
	 */
	@Override
	public void onSearch(String query, int contactType) {
		drawerView.setDrawerSlideEnable(false);
		searchListFragment = new MessageListFragment();
        // Null folder plus the query selects search mode; the final false skips an immediate
        // refresh.
        searchListFragment.initialize(account, null, query, contactType,false);
        searchListFragment.setCallback(messageListListener);
        fragmentTransaction=getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(ViewIds.center_view, searchListFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
	}

	@Override
	public void onBackPressed() {
		boolean result = true;
		// An active navigation fragment can veto everything below: when isEnabled returns false,
		// back does nothing.
		if(navigationFragment != null && !navigationFragment.isInactive()){
			result = navigationFragment.isEnabled();
		}
		if(result){
			if (drawerView.isOpen()) {
				drawerView.closeDrawer(null);
			}else{
				// Only the first live panel is asked, in the order main list, search list,
				// attachment, web page, contacts; with none live, result stays true and the exit
				// path runs.
				if(messageListFragment != null && !messageListFragment.isDestroyed()){
					result = messageListFragment.handleBackPressed();
				}else{
					if(searchListFragment != null && !searchListFragment.isDestroyed()){
						drawerView.setDrawerSlideEnable(true);
						// Lets the back stack pop the search transaction and returns so the exit
						// logic below is skipped.
						super.onBackPressed();
						return;
					}else{
						if(attachmentFragment != null && !attachmentFragment.isDestroyed()){
							result = attachmentFragment.onBackPressed();
						}else if(webPageFragment != null && !webPageFragment.isDestroyed()){
							result = webPageFragment.handleBackPressed();
						}else if(contactActivity != null && !contactActivity.isDestroyed()){
							result = contactActivity.handleBack();
						}
					}
				}
				// A true result from the asked panel leads to exit: immediate shutdown and finish
				// when exit tips are off, otherwise a confirmation dialog handled by
				// ExitConfirmListener.
				if(result){
					if(!MailCorpApp.exitTips){
						((MailCorpApp) getApplication()).shutdown();
						finish();
					}else{
						DialogHelper.showConfirmDialog(this, getString(StringRes.dialog_tips), "是否确定退出?", "确定", "取消", new ExitConfirmListener(this));
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_main);
		// Restored before onNewIntent so resolveAccount can fall back to it.
		if (savedInstanceState != null)
			currentAccountUuid = savedInstanceState.getString("current_account_uuid");
		drawerView = (DrawerViewGroup)findViewById(ViewIds.viewgroup);

		if (savedInstanceState != null)
			folder = savedInstanceState.getString("folder");

		MailCorpApp application = (MailCorpApp)getApplication();
		if (application != null)
			application.setBackgroundMode(false);

		// The launch intent takes the same path as later intents, so pane setup lives in one
		// place.
		onNewIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Later getIntent calls then see the newest extras.
		this.setIntent(intent);
		resolveAccount(intent);
		// no account could be resolved; the activity is already finishing
		if (account == null) {
			return;
		}
		boolean refreshNow = intent.getBooleanExtra("refreshNow", false);

		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		navigationFragment = new MainActivityNavigationFragment();
		navigationFragment.setAccountChangeListener(this);
		Bundle arguments = new Bundle();
		arguments.putString("ACCOUNTUUID", account.getUuid());
		navigationFragment.setArguments(arguments);
		navigationFragment.setCurrentAccount(account);
		navigationFragment.setDrawerViewGroup(drawerView);
		navigationFragment.setDrawerCallback(new MainFunctionCallback(this));
		navigationFragment.setAccountSwitchListener(drawerListener);
		fragmentTransaction.replace(ViewIds.left_view, navigationFragment);
		
		messageListFragment = new MessageListFragment();		
		// An empty folder, such as an empty auto-expand name, falls back to the inbox.
		if(TextUtils.isEmpty(folder)){
			folder = account.getInboxFolderName();
		}
		messageListFragment.initialize(account, folder, null, 0, refreshNow);
		messageListFragment.setCallback(messageListListener);
		messageListFragment.setDrawerViewGroup(drawerView);
		fragmentTransaction.replace(ViewIds.center_view, messageListFragment);

		// Allowing state loss lets this commit run after state was saved, such as a new intent
		// arriving while stopped, at the cost that the change may not survive a restore.
		fragmentTransaction.commitAllowingStateLoss();
	}
	

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Same key onCreate reads; onSaveInstanceState writes it from the current account.
		currentAccountUuid = savedInstanceState.getString("current_account_uuid");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Null values are simply not written, so a restore reads null for them.
		if (account != null)
			outState.putString("current_account_uuid", account.getUuid());
		if (folder != null)
            outState.putString("folder", folder);
		super.onSaveInstanceState(outState);
	}
}
