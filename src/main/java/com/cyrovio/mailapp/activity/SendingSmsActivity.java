package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.service.FreeSmsService;
import com.cn21.android.util.CloudClient;
import com.cn21.android.utils.BalanceQueryTask;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.RecentContactInfo;
import com.cyrovio.mailapp.mailcontact.db.MailContactDb;
import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;
import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryItemBean;
import com.cyrovio.mailapp.smsrecord.dao.sqlite.SqliteSmsHistoryDao;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.cyrovio.mailapp.view.Text2BubblesViewGroup_sms;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;
import com.fsck.k9.mail.Address;

import java.util.ArrayList;

/** 发短信: free SMS from the account's number to the chosen phones, with the month's quota shown. */
public class SendingSmsActivity extends K9Activity {
	/** Extras of FreeSmsService and of the verification screen; each name is its key. */
	public enum Key {
		Type, CurrentAccout, Sender, Receiver, Body, VerifyCode, HistoryID, Description
	}

	/** The quota query (BalanceQueryTask) reports here: 1 started, 2 ended, 3 failed, 4 the summary. */
	public static Handler handler;
	public static String resultSuffix = "";
	Account account;
	Text2BubblesViewGroup_sms receiverView;
	EditText bodyEdit;
	TextView quotaView;
	final CloudClient taskManager = new CloudClient();

	public static void start(Context context, Account account, String body) {
		context.startActivity(new Intent(context, SendingSmsActivity.class).putExtra("account", account.getUuid()).putExtra("message", body));
	}

	public static void start(Context context, Account account, ArrayList<PhoneAddress> phones) {
		context.startActivity(new Intent(context, SendingSmsActivity.class).putExtra("account", account.getUuid())
				.putParcelableArrayListExtra("phones", phones));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.sms_interface);
		account = AccountManager.getInstance(this).getAccount(getIntent().getStringExtra("account"));
		if (account == null) account = AccountManager.getInstance(this).getDefaultAccount();
		NavigationActionBar bar = (NavigationActionBar) findViewById(ViewIds.navigation_bar);
		bar.setNavText("发短信");
		bar.setBackButtonVisible(true);
		bar.getBackBtn().setOnClickListener(new SmsBackClickListener(this));
		receiverView = (Text2BubblesViewGroup_sms) findViewById(ViewIds.to);
		bodyEdit = (EditText) findViewById(ViewIds.sms_body);
		quotaView = (TextView) findViewById(ViewIds.sms_content);
		final TextView counter = (TextView) findViewById(ViewIds.sms_counter);
		bodyEdit.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				counter.setText(s.length() + "/" + ((Math.max(s.length(), 1) + 69) / 70));
			}
		});
		ArrayList<PhoneAddress> phones = getIntent().getParcelableArrayListExtra("phones");
		if (phones != null) for (PhoneAddress p : phones) receiverView.addAddress(p);
		if (getIntent().getStringExtra("message") != null) bodyEdit.setText(getIntent().getStringExtra("message"));
		findViewById(ViewIds.to_action_view).setOnClickListener(new AddContactClickListener(this));
		findViewById(ViewIds.sms_history_btn).setOnClickListener(new SmsHistoryClickListener(this));
		findViewById(ViewIds.send_messages).setOnClickListener(new SmsSendClickListener(this));
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				findViewById(ViewIds.getquota_pro).setVisibility(msg.what == 1 ? View.VISIBLE : View.GONE);
				if (msg.what == 3) quotaView.setText("额度查询失败");
				else if (msg.what == 4) quotaView.setText((String) msg.obj);
			}
		};
		new BalanceQueryTask(taskManager, this, account, senderNumber()).execute();
	}

	String senderNumber() {
		String email = account.getEmail();
		return email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@'));
	}

	/** The sender the send history keeps, as removing the account clears it (SqliteSmsHistoryDao.clearConversation). */
	String historyAddresser() {
		return SqliteSmsHistoryDao.addresserOf(this, account.getEmail());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) return;
		if (requestCode == 1) {
			ArrayList<PhoneAddress> chosen = data.getParcelableArrayListExtra("contact_choose_phones");
			if (chosen != null) for (PhoneAddress phone : chosen) receiverView.addAddress(phone);
		} else {
			ArrayList<RecentContactInfo> contacts = (ArrayList<RecentContactInfo>) data.getSerializableExtra("resultContact");
			if (contacts != null) for (RecentContactInfo c : contacts) receiverView.addAddress(new PhoneAddress(c.getNumber(), c.getName()));
		}
	}

	/** Hands the message to FreeSmsService and records it in the history and the recent contacts. */
	void send() {
		String body = bodyEdit.getText().toString();
		Address[] receivers = receiverView.getAddresses();
		if (receivers.length == 0 || TextUtils.isEmpty(body)) {
			Toast.makeText(this, "请填写收件人和短信内容", Toast.LENGTH_SHORT).show();
			return;
		}
		ArrayList<PhoneAddress> phones = new ArrayList<PhoneAddress>();
		SqliteSmsHistoryDao history = new SqliteSmsHistoryDao(getApplicationContext());
		MailContactDb recent = new MailContactDb(getApplicationContext(), account.getEmail());
		int[] historyIds = new int[receivers.length];
		for (Address a : receivers) {
			phones.add(new PhoneAddress(a.getAddress(), a.getPersonal()));
			SMSHistoryItemBean item = new SMSHistoryItemBean();
			item.addresser = historyAddresser();
			item.addressee = a.getAddress();
			item.displayName = a.getPersonal();
			item.body = body;
			item.sendDate = System.currentTimeMillis();
			item.sended = 1;
			historyIds[phones.size() - 1] = history.saveItem(item, true);
			recent.saveContact("Sms_RecentContacts_Table", a.getPersonal() != null ? a.getPersonal() : a.getAddress(), a.getAddress());
		}
		Bundle extras = new Bundle();
		extras.putString(Key.Type.toString(), FreeSmsService.Type.SENDSMS.toString());
		extras.putString(Key.CurrentAccout.toString(), account.getUuid());
		extras.putString(Key.Sender.toString(), senderNumber());
		extras.putParcelableArrayList(Key.Receiver.toString(), phones);
		extras.putString(Key.Body.toString(), body);
		extras.putIntArray(Key.HistoryID.toString(), historyIds); // backing out of the gateway's code check marks them failed
		startService(new Intent(getApplicationContext(), FreeSmsService.class).putExtras(extras));
		Toast.makeText(this, "短信已发送", Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	protected void onDestroy() {
		handler = null;
		taskManager.cancelAll();
		super.onDestroy();
	}
}
