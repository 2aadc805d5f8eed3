package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.Toast;

import com.cn21.android.utils.MailboxConfig;
import com.cyrovio.mailapp.FeatureFlags;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.view.NavigationActionBar;

import java.util.List;

/** 添加邮箱: the preset mailboxes and "其他邮箱"; a choice opens the server settings. */
public class MailSetSelectActivity extends K9Activity {
	private static final String DELETE_NOTICE = "mailset_select_delete_notice";
	private static MailSetSelectActivity current;
	List<MailboxConfig> mailboxList;
	ListView listView;
	boolean noAccount;
	boolean fromMessageCompose;
	Intent fromMessageComposeIntent;
	boolean keepAfterSelect;

	/** noAccount: there is no mailbox yet, so back leaves the app. */
	public static void launch(Context context, boolean noAccount) {
		context.startActivity(new Intent(context, MailSetSelectActivity.class).putExtra("noAccount", noAccount));
	}

	/** Closes the list once an account was added from the compose screen. */
	public static void finishSelect() {
		if (current != null) current.finish();
	}

	/** The next list tells that the mailboxes were removed. */
	public static void setDeleteNotice(Context context, boolean notice) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(DELETE_NOTICE, notice).apply();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
		setContentView(LayoutIds.mail_set_select);
		Intent intent = getIntent();
		noAccount = intent.getBooleanExtra("noAccount", false);
		fromMessageCompose = intent.getBooleanExtra("FromMessageCompose", false);
		fromMessageComposeIntent = intent.getParcelableExtra("FromMessageComposeIntent");
		keepAfterSelect = FeatureFlags.keepsSelectActivity();
		NavigationActionBar bar = (NavigationActionBar) findViewById(ViewIds.navigation_bar);
		bar.setNavText("添加邮箱");
		bar.setBackButtonVisible(true);
		bar.getBackBtn().setOnClickListener(new BackClickListener2(this));
		listView = (ListView) findViewById(android.R.id.list);
		listView.setAdapter(new MailSetSelectAdapter(this, this));
		listView.setOnItemClickListener(new SelectItemClickListener(this));
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(DELETE_NOTICE, false)) {
			setDeleteNotice(this, false);
			Toast.makeText(this, "邮箱帐号已全部删除，请添加新的邮箱", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onBackPressed() {
		if (noAccount) {
			DialogHelper.showConfirmDialog(this, "提示", "还没有添加邮箱，确定要退出吗？", "退出", "取消", new SelectDialogListener(this));
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		if (current == this) current = null;
		super.onDestroy();
	}
}
