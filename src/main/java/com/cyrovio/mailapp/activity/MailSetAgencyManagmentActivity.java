package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import com.cn21.android.util.CloudClient;
import com.cn21.android.utils.AgencyMailClient;
import com.cn21.android.utils.AgencyMailRequest;
import com.cn21.android.utils.PopSetting;
import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.cyrovio.mailapp.view.PositionedItem;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 代收邮箱: the mailboxes the server collects into this account; edit mode deletes them. */
public class MailSetAgencyManagmentActivity extends K9Activity {
	final ArrayList<PopSetting> popSettings = new ArrayList<PopSetting>();
	boolean editMode;
	int selectedPosition = -1;
	String selectedEmail;
	LoadingDialog progressDialog;
	String mainAccount;
	int mailIndex;
	boolean destroyed;
	boolean deleteAllowed = true;
	private final CloudClient taskQueue = new CloudClient();
	AccountListAdapter2 adapter;
	/** 0: the selected mailbox was deleted; 1: the list arrived. */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
			if (msg.what == 0) {
				synchronized (popSettings) {
					if (selectedPosition >= 0 && selectedPosition < popSettings.size()) popSettings.remove(selectedPosition);
				}
				selectedPosition = -1;
				Toast.makeText(MailSetAgencyManagmentActivity.this, "代收邮箱已删除", Toast.LENGTH_SHORT).show();
			}
			adapter.notifyDataSetChanged();
		}
	};

	public static void start(Context context, Account account) {
		context.startActivity(new Intent(context, MailSetAgencyManagmentActivity.class).putExtra("account", account.getUuid()));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.mail_agency_setup_layout);
		Account account = AccountManager.getInstance(this).getAccount(getIntent().getStringExtra("account"));
		mainAccount = account.getEmail();
		mailIndex = account.getAccountNumber();
		NavigationActionBar bar = (NavigationActionBar) findViewById(ViewIds.navigation_bar);
		bar.setNavText("代收邮箱");
		bar.setBackButtonVisible(true);
		bar.getBackBtn().setOnClickListener(new AgencyBackClickListener(this));
		bar.addRightButton(new PositionedItem() {
			public void reset() {
				editMode = !editMode;
				adapter.notifyDataSetChanged();
			}

			public int getIndex() {
				return DrawableRes.navigation_bar_edit_btn;
			}
		});
		adapter = new AccountListAdapter2(this);
		((ListView) findViewById(android.R.id.list)).setAdapter(adapter);
		((MailCorpApp) getApplication()).getIoExecutor().execute(new AgencyListLoadRunnable(this));
	}

	/** Asks the server for the collected mailboxes (type 1); the reply names them. */
	void loadList() {
		AgencyMailRequest request = new AgencyMailRequest();
		request.type = 1;
		request.action = "list";
		request.account = mainAccount;
		request.index = mailIndex;
		String reply = AgencyMailClient.send(request);
		if (reply == null) return;
		Matcher m = Pattern.compile("[\\w.+-]+@[\\w.-]+").matcher(reply);
		synchronized (popSettings) {
			popSettings.clear();
			while (m.find()) if (!m.group().equalsIgnoreCase(mainAccount)) popSettings.add(new PopSetting(m.group()));
		}
		handler.sendEmptyMessage(1);
	}

	void startDelete() {
		DeleteAccountTask task = new DeleteAccountTask(this);
		taskQueue.addTask(task);
		((MailCorpApp) getApplication()).getIoExecutor().execute(task);
	}

	/** The server keeps the mailbox (result 1011). */
	void onDeleteRefused() {
		runOnUiThread(new DeleteRefusedRunnable(this));
	}

	@Override
	protected void onDestroy() {
		synchronized (this) {
			destroyed = true;
		}
		taskQueue.cancelAll();
		super.onDestroy();
	}
}
