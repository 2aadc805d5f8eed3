package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.cyrovio.mailapp.view.PositionedItem;
import com.fsck.k9.Account;
import com.fsck.k9.BaseAccount;
import com.fsck.k9.AccountManager;
import com.fsck.k9.AccountStats;
import com.fsck.k9.controller.MessageController;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The accounts with their unread counts. A tap edits an account, a long press offers to clear its
 * local mail; in edit mode a tap deletes it. The bottom button deletes all accounts.
 */
public class Accounts extends K9ListActivity {
	static String defaultAccountUuid;
	BaseAccount selectedAccount;
	String deletedEmail;
	ArrayAdapter<Account> adapter;
	ArrayAdapter<Account> accountsAdapter;
	boolean accountsChanged;
	boolean editMode;
	final Map<String, AccountStats> accountStats = new ConcurrentHashMap<String, AccountStats>();
	int unreadMessageCount;
	final Set<BaseAccount> pendingAccounts = ConcurrentHashMap.newKeySet();
	final AccountsHandler handler = new AccountsHandler(this);
	final AccountsMessagingListener controllerListener = new AccountsMessagingListener(this);
	final Accounts titleController = this;
	int titleMode;
	View bottomView;
	private NavigationActionBar navBar;
	private final EditModeListener editModeListener = new EditModeListener(this);

	public static void listAccounts(Context context) {
		context.startActivity(new Intent(context, Accounts.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static void launch(Context context) {
		listAccounts(context);
	}

	public static void showAccounts(Context context) {
		listAccounts(context);
	}

	public static void openAccounts(Context context) {
		listAccounts(context);
	}

	public static void openAccountSettings(Context context, String uuid) {
		MailSetCustomActivity.startForAccount(context, uuid);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.accounts_new);
		navBar = (NavigationActionBar) findViewById(ViewIds.navigation_bar);
		navBar.getBackBtn().setOnClickListener(new BackClickListener3(this));
		bottomView = findViewById(ViewIds.remove_account);
		bottomView.setOnClickListener(new DeleteAllAccountsClickListener(this));
		adapter = accountsAdapter = new ArrayAdapter<Account>(this, android.R.layout.simple_list_item_2,
				android.R.id.text1) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				Account account = getItem(position);
				AccountStats stats = accountStats.get(account.getUuid());
				((TextView) row.findViewById(android.R.id.text1)).setText(account.getDescription()
						+ (stats != null && stats.unreadMessageCount > 0 ? " (" + stats.unreadMessageCount + ")" : ""));
				((TextView) row.findViewById(android.R.id.text2)).setText(editMode ? "点击删除" : account.getEmail());
				return row;
			}
		};
		setListAdapter(adapter);
		getListView().setOnItemLongClickListener(new ClearAccountLongClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		MessageController.getInstance(getApplication()).addListener(controllerListener);
		refresh();
	}

	@Override
	protected void onPause() {
		MessageController.getInstance(getApplication()).removeListener(controllerListener);
		super.onPause();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		selectedAccount = adapter.getItem(position);
		if (editMode) {
			DialogHelper.showConfirmDialog(this, "删除帐号", "确定删除帐号" + adapter.getItem(position).getEmail() + "？",
					getString(StringRes.okay_action), getString(StringRes.cancel_action), new AccountDeleteListener(this));
		} else {
			openAccountSettings(this, adapter.getItem(position).getUuid());
		}
	}

	/** Reloads the accounts and asks the controller for each one's statistics. */
	void refresh() {
		Account[] accounts = AccountManager.getInstance(this).getAccounts();
		adapter.clear();
		adapter.addAll(Arrays.asList(accounts));
		accountStats.clear();
		unreadMessageCount = 0;
		pendingAccounts.clear();
		pendingAccounts.addAll(Arrays.asList(accounts));
		updateTitle(this, getString(StringRes.accounts_title), titleMode, getTitleAction());
		for (Account account : accounts) {
			MessageController.getInstance(getApplication()).handleSyncFinished(this, account, controllerListener);
		}
	}

	void refreshAccounts() {
		refresh();
	}

	PositionedItem getTitleAction() {
		return editModeListener;
	}

	/** The title with the total of unread messages, and the action's button. */
	void updateTitle(Context context, String title, int mode, PositionedItem action) {
		navBar.setNavText(unreadMessageCount > 0 ? title + " (" + unreadMessageCount + ")" : title);
		navBar.clearRightButtons();
		navBar.addRightButton(action);
	}
}
