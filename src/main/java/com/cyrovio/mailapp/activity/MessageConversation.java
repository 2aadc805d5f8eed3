package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.android.util.CloudClient;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;
import com.fsck.k9.controller.MessageController;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.internet.BinaryBody;
import com.fsck.k9.mail.internet.MimeBodyPart;
import com.fsck.k9.mail.internet.MimeMessage;
import com.fsck.k9.mail.internet.MimeMultipart;

import org.apache.commons.io.IOUtils;

import java.io.InputStream;
import java.util.ArrayList;

/** 邮件对话: the mails exchanged with one contact, newest first, and a box to send a new one. */
public class MessageConversation extends K9Activity {
	Account account;
	Address contactAddress;
	final ArrayList<MessageListItem> conversationItems = new ArrayList<MessageListItem>();
	final ConversationListener sendListener = new ConversationListener(this);
	final CloudClient taskManager = new CloudClient();
	EditText contentEdit;
	String subject;
	Uri picture;
	boolean destroyed;
	ArrayAdapter<MessageListItem> adapter;

	public static void start(Context context, String name, String myEmail, Address address) {
		context.startActivity(new Intent(context, MessageConversation.class).putExtra("name", name)
				.putExtra("email", myEmail).putExtra("address", address));
	}

	/** The conversation with the sender of a listed message. */
	public static void open(Context context, Account account, MessageListItem item) {
		Address from = item.fromAddress != null ? item.fromAddress : item.replyAddress;
		start(context, from.getPersonal(), account.getEmail(), from);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.convrersaton_listview);
		String email = getIntent().getStringExtra("email");
		for (Account a : AccountManager.getInstance(this).getAccounts()) if (a.getEmail().equals(email)) account = a;
		if (account == null) account = AccountManager.getInstance(this).getDefaultAccount();
		contactAddress = (Address) getIntent().getSerializableExtra("address");
		String name = getIntent().getStringExtra("name");
		NavigationActionBar bar = (NavigationActionBar) findViewById(ViewIds.navigation_bar);
		bar.setNavText(TextUtils.isEmpty(name) ? contactAddress.getAddress() : name);
		bar.setBackButtonVisible(true);
		bar.getBackBtn().setOnClickListener(new ConversationBackClickListener(this));
		contentEdit = (EditText) findViewById(ViewIds.conversation_bottom_edittext);
		findViewById(ViewIds.conversation_bottom_send).setOnClickListener(new ConversationSendClickListener(this));
		findViewById(ViewIds.bottom_photo_btn).setOnClickListener(new ConversationPhotoClickListener(this));
		adapter = new ArrayAdapter<MessageListItem>(this, 0, conversationItems) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				MessageListItem item = getItem(position);
				boolean mine = account.getSentFolderName().equals(item.folderName);
				View row = LayoutInflater.from(MessageConversation.this).inflate(
						mine ? LayoutIds.conversation_mybox_item : LayoutIds.conversation_box_item, parent, false);
				((TextView) row.findViewById(ViewIds.conversation_box)).setText(
						TextUtils.isEmpty(item.summary) ? item.senderNames : item.summary);
				((TextView) row.findViewById(ViewIds.thread_send_date)).setText(item.formattedDate);
				row.setOnClickListener(new ConversationMailClickListener(MessageConversation.this, item));
				return row;
			}
		};
		((ListView) findViewById(ViewIds.conversation_lst_mail)).setAdapter(adapter);
		refreshList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) picture = data.getData();
	}

	/** Lists the inbox and the sent folder again; the listener keeps this contact's mails. */
	void refreshList() {
		synchronized (conversationItems) {
			conversationItems.clear();
		}
		MessageController controller = MessageController.getInstance(getApplication());
		controller.listLocalMessagesSynchronous(account, account.getInboxFolderName(), sendListener);
		controller.listLocalMessagesSynchronous(account, account.getSentFolderName(), sendListener);
	}

	void reloadList() {
		adapter.notifyDataSetChanged();
	}

	void send() {
		String text = contentEdit.getText().toString().trim();
		if (text.isEmpty() && picture == null) return;
		subject = text.length() > 20 ? text.substring(0, 20) : text;
		SendMessageTask task = new SendMessageTask(this);
		taskManager.addTask(task);
		task.execute();
	}

	/** Builds the outgoing mail (SendMessageTask's builder). */
	MimeMessage buildMessage(String subject, boolean hideNotify) throws MessagingException {
		return new SendMessageTask(this).buildMessage(subject, hideNotify);
	}

	/** Adds the picked picture after the text part, and forgets it. */
	void appendParts(MimeMultipart multipart) throws MessagingException {
		if (picture == null) return;
		try (InputStream in = getContentResolver().openInputStream(picture)) {
			MimeBodyPart part = new MimeBodyPart(new BinaryBody(IOUtils.toByteArray(in)), "image/jpeg");
			part.setHeader("Content-Disposition", "attachment;\r\n filename=\"" + picture.getLastPathSegment() + ".jpg\"");
			multipart.addBodyPart(part);
		} catch (Exception e) {
			throw new MessagingException("图片读取失败");
		}
		picture = null;
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		taskManager.cancelAll();
		super.onDestroy();
	}
}
