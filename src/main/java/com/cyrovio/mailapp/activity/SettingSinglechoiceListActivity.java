package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.ArrayResources;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;

/**
 * One receive option chosen from a list: 1 check frequency, 2 messages shown per load, 3 what is
 * fetched, 4 the networks background running may use. A tap saves the choice and returns RESULT_OK.
 */
public class SettingSinglechoiceListActivity extends K9Activity {
	static final String[] TITLES = {"自动接收邮件频率", "每次加载邮件数", "邮件接收内容", "后台运行网络"};
	int selectedPosition;
	int type;
	Account account;
	String[] values;

	public static void start(Activity activity, Account account, int type) {
		Intent i = new Intent(activity, SettingSinglechoiceListActivity.class);
		i.putExtra("account", account.getUuid());
		i.putExtra("type", type);
		activity.startActivityForResult(i, type);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.menu_set_singlelist);
		type = getIntent().getIntExtra("type", 1);
		AccountManager manager = AccountManager.getInstance(this);
		account = manager.getAccount(getIntent().getStringExtra("account"));
		NavigationActionBar bar = (NavigationActionBar) findViewById(ViewIds.more_menu_titlebar);
		bar.setNavText(TITLES[type - 1]);
		bar.setBackButtonVisible(true);
		bar.getBackBtn().setOnClickListener(new SinglechoiceBackClickListener(this));
		String[] entries;
		String current;
		if (type == 1) {
			entries = res(ArrayResources.account_settings_check_frequency_entries);
			values = res(ArrayResources.account_settings_check_frequency_values);
			current = String.valueOf(account.getAutomaticCheckIntervalMinutes());
		} else if (type == 2) {
			entries = res(ArrayResources.account_settings_display_count_entries);
			values = res(ArrayResources.account_settings_display_count_values);
			current = String.valueOf(account.getDisplayCount());
		} else if (type == 3) {
			boolean imap = PhoneUtils.isImapAccount(account);
			entries = res(imap ? ArrayResources.account_settings_show_fetch_item_title : ArrayResources.account_settings_show_fetch_item_title_for_pop);
			values = res(imap ? ArrayResources.account_settings_show_fetch_item_values : ArrayResources.account_settings_show_fetch_item_values_for_pop);
			current = String.valueOf(account.getFolderSyncMode());
		} else {
			entries = new String[] {"WLAN和移动网络运行", "只在WLAN网络运行"};
			values = new String[] {"0", "1"};
			current = String.valueOf(MailCorpApp.backgroundOnlyWifi);
		}
		selectedPosition = Math.max(0, java.util.Arrays.asList(values).indexOf(current));
		ListView list = (ListView) findViewById(android.R.id.list);
		list.setAdapter(type == 3 ? new FetchItemAdapter(this, entries) : new SingleChoiceAdapter(this, entries));
		list.setOnItemClickListener(new SinglechoiceItemClickListener(this));
	}

	private String[] res(int id) {
		return getResources().getStringArray(id);
	}

	void choose(int position) {
		selectedPosition = position;
		int value = Integer.parseInt(values[position]);
		if (type == 1) account.setPollFrequency(value);
		else if (type == 2) account.setDisplayCount(value);
		else if (type == 3) account.setFolderPollMode(value);
		else MailCorpApp.backgroundOnlyWifi = value;
		AccountManager manager = AccountManager.getInstance(this);
		if (type == 4) MailCorpApp.saveToPreferences(manager.getPreferences().edit());
		else manager.saveAccount(account);
		setResult(RESULT_OK);
		finish();
	}
}
