package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cn21.android.k9ext.CloudService;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.corpcontact.activity.AbsContactFragment;
import com.cyrovio.mailapp.corpcontact.activity.MailContactChooseActivitySkip;
import com.cyrovio.mailapp.corpmailapi.CorpMailApi;
import com.cyrovio.mailapp.corpmailapi.attachment.MessageAttachmentRefs;
import com.cyrovio.mailapp.corpmailapi.exception.CorpMailAPIException;
import com.cyrovio.mailapp.corpmailapi.model.AttachmentFile;
import com.cyrovio.mailapp.corpmailapi.model.AttachmentRef;
import com.cyrovio.mailapp.corpmailapi.model.AttachmentsHeader;
import com.cyrovio.mailapp.util.VoiceRecognizer;
import com.cyrovio.mailapp.view.MailRecordView;
import com.cyrovio.mailapp.view.Text2BubblesViewGroup;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;
import com.fsck.k9.Identity;
import com.fsck.k9.activity.MessageReference;
import com.fsck.k9.controller.MessageController;
import com.fsck.k9.controller.MessagingController;
import com.fsck.k9.crypto.CryptoProvider;
import com.fsck.k9.crypto.PgpData;
import com.fsck.k9.helper.ContactItem;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessageExtra;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Multipart;
import com.fsck.k9.mail.Part;
import com.fsck.k9.mail.internet.BinaryBody;
import com.fsck.k9.mail.internet.MimeBodyPart;
import com.fsck.k9.mail.internet.MimeMessage;
import com.fsck.k9.mail.internet.MimeMultipart;
import com.fsck.k9.mail.internet.MimeUtility;
import com.fsck.k9.mail.internet.TextBody;
import com.fsck.k9.mail.store.LocalStore;
import com.fsck.k9.provider.AttachmentProvider;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 写邮件: new mail, reply, reply all, forward and draft editing. Recipients come from the bubble
 * fields and the pickers; attachments from gallery, camera, recording, files and the cloud drive.
 */
public class MessageCompose extends K9Activity {
	static final String ACTION_REPLY = "com.cyrovio.mailapp.intent.action.REPLY";
	static final String ACTION_REPLY_ALL = "com.cyrovio.mailapp.intent.action.REPLY_ALL";
	static final String ACTION_FORWARD = "com.cyrovio.mailapp.intent.action.FORWARD";
	static final String ACTION_EDIT_DRAFT = "com.cyrovio.mailapp.intent.action.EDIT_DRAFT";
	static final String EXTRA_ACCOUNT = "account";
	static final String EXTRA_REFERENCE = "message_reference";
	static final String EXTRA_CONTACTS = "contacts";
	static final String EXTRA_SHARE_FILES = "share_files";
	static final int REQUEST_FILE = 1, REQUEST_IMAGE = 2, REQUEST_CAMERA = 3, REQUEST_CLOUD = 4;

	Account account;
	Context context;
	final AttachmentAdapter attachmentAdapter = new AttachmentAdapter(this);
	final ComposeHandler handler = new ComposeHandler(this);
	final ComposeMessagingListener downloadListener = new ComposeMessagingListener(this);
	MessageReference messageReference;
	Message sourceMessage;
	String action;
	String draftUid;
	boolean draftNeedsSaving, contentChanged, textChanged, downloading, downloadingAttachments;
	boolean sourceMessageProcessed, signing, recordPanelShown, attachmentPanelShown;
	int focusedViewId = ViewIds.message_content;
	Text2BubblesViewGroup toView, ccView, bccView;
	EditText subjectEdit, contentEditText, quotedText;
	View contentActionView;
	CheckBox signatureCheck;
	TextView signatureView;
	MailRecordView composePanel;
	VoiceRecognizer speechInput;
	final PgpData pgpData = new PgpData();
	final CryptoProvider cryptoProvider = new CryptoProvider();
	QuotedTextState quotedTextState = QuotedTextState.NONE;
	File cameraFile;
	LoadingDialog progressDialog;

	public static class Attachment implements Parcelable {
		public long downloadedSize;
		public boolean encrypted;
		public boolean inline = false;
		public boolean selected;
		public String thumbnailPath;
		public boolean cached;
		public static final Parcelable.Creator<Attachment> CREATOR = new AttachmentCreator(null);
		public boolean uploaded;
		public String contentId;
		public String encoding;
		public String extra;
		public String mimeType;
		public String name;
		public String path;
		public long size;
		public Uri uri;

		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel out, int flags) {
			out.writeString(name);
			out.writeString(mimeType);
			out.writeLong(size);
			// The Uri travels as its string form, or as null when there is no uri.
			out.writeString(uri != null ? uri.toString() : null);
			out.writeString(encoding);
			out.writeString(path);
			out.writeString(extra);
			out.writeLong(downloadedSize);
			out.writeString(thumbnailPath);
			out.writeInt(inline ? 1 : 0);
			out.writeInt(encrypted ? 1 : 0);
			out.writeInt(uploaded ? 1 : 0);
			out.writeInt(cached ? 1 : 0);
		}
	}

	static Intent intent(Context c, Account account) {
		Intent i = new Intent(c, MessageCompose.class);
		if (account != null) i.putExtra(EXTRA_ACCOUNT, account.getUuid());
		return i;
	}

	public static void compose(Context c, Account account) {
		c.startActivity(intent(c, account));
	}

	/** Opens a new message with the text in its body. */
	public static void start(Context c, Account account, String text) {
		c.startActivity(intent(c, account).putExtra(Intent.EXTRA_TEXT, text));
	}

	/** Opens a new message addressed to the contacts' first addresses. */
	public static void start(Context c, Account account, ArrayList<ContactItem> contacts) {
		c.startActivity(intent(c, account).putExtra(EXTRA_CONTACTS, contacts));
	}

	/** Opens a new message with the cloud-drive files the drive prepared for sharing. */
	public static void startCompose(Context c, Account account, ArrayList<? extends Map<String, String>> shareFiles) {
		c.startActivity(intent(c, account).putExtra(EXTRA_SHARE_FILES, new ArrayList<Map<String, String>>(shareFiles)));
	}

	public static void editDraft(Context c, Account account, MessageReference ref) {
		open(c, account, ref, ACTION_EDIT_DRAFT);
	}

	/** Reply (ACTION_REPLY, ACTION_REPLY_ALL), forward or draft editing of the referenced message. */
	static void open(Context c, Account account, MessageReference ref, String action) {
		c.startActivity(intent(c, account).setAction(action).putExtra(EXTRA_REFERENCE, ref));
	}

	static void pickRecipients(MessageCompose compose, int type) {
		DialogHelper.showListDialog(compose, "添加联系人", true,
				Arrays.asList("手机通讯录", "最近联系人", "企业通讯录", "个人通讯录"),
				new RecipientPickListener(compose, type));
	}

	static void addAttachment(MessageCompose compose, Uri uri, String mimeType) {
		compose.addAttachment(uri, mimeType);
	}

	static void setRecordPanelShown(MessageCompose compose, boolean shown) {
		compose.recordPanelShown = shown;
		if (!shown) compose.composePanel.hide();
	}

	static void setAttachmentPanelShown(MessageCompose compose, boolean shown) {
		compose.attachmentPanelShown = shown;
	}

	/** The From spinner chose another account (extras of ChooseAccount). */
	static void onAccountChosen(MessageCompose compose, Intent data) {
		Account chosen = AccountManager.getInstance(compose).getAccount(data.getStringExtra(ChooseAccount.EXTRA_ACCOUNT));
		if (chosen != null && !chosen.equals(compose.account)) {
			compose.account = chosen;
			compose.draftNeedsSaving = true;
			compose.updateSignatureView();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null)
			cameraFile = new File(savedInstanceState.getString("cameraFile"));
		Intent intent = getIntent();
		AccountManager manager = AccountManager.getInstance(this);
		String uuid = intent.getStringExtra(EXTRA_ACCOUNT);
		account = uuid != null ? manager.getAccount(uuid) : manager.getDefaultAccount();
		if (account == null) {
			// No mailbox yet: set one up first, then come back here with the same request.
			startActivity(new Intent(this, MailSetSelectActivity.class).putExtra("FromMessageCompose", true)
					.putExtra("FromMessageComposeIntent", intent));
			finish();
			return;
		}
		setContentView(LayoutIds.message_compose);
		toView = (Text2BubblesViewGroup) findViewById(ViewIds.to);
		ccView = (Text2BubblesViewGroup) findViewById(ViewIds.cc);
		bccView = (Text2BubblesViewGroup) findViewById(ViewIds.bcc);
		subjectEdit = (EditText) findViewById(ViewIds.subject);
		contentEditText = (EditText) findViewById(ViewIds.message_content);
		quotedText = (EditText) findViewById(ViewIds.quoted_text);
		showOrHideQuotedText(QuotedTextState.NONE);
		contentActionView = findViewById(ViewIds.add_content_speech);
		signatureCheck = (CheckBox) findViewById(ViewIds.signature_use);
		signatureView = (TextView) findViewById(ViewIds.signature);
		composePanel = (MailRecordView) findViewById(ViewIds.message_compose_record_view);
		composePanel.setComposePanelCallback(new ComposePanelListener(this));
		speechInput = new VoiceRecognizer(this, new TextInsertListener(this));

		ComposeChangeListener changed = new ComposeChangeListener(this);
		for (Text2BubblesViewGroup v : new Text2BubblesViewGroup[] {toView, ccView, bccView})
			v.setOnItemsChangedListener(changed);
		findViewById(ViewIds.to_action_view).setOnClickListener(new MailAddrClickListenerType4(this));
		findViewById(ViewIds.cc_action_view).setOnClickListener(new MailAddrClickListenerType5(this));
		findViewById(ViewIds.bcc_action_view).setOnClickListener(new MailAddrClickListenerType6(this));
		int[] speech = {ViewIds.add_to_speech, ViewIds.add_cc_speech, ViewIds.add_bcc_speech, ViewIds.add_subject_speech, ViewIds.add_content_speech};
		final int[] fields = {ViewIds.to, ViewIds.cc, ViewIds.bcc, ViewIds.subject, ViewIds.message_content};
		final SpeechRecognitionClickListener speechListener = new SpeechRecognitionClickListener(this);
		for (int i = 0; i < speech.length; i++) {
			final int field = fields[i];
			findViewById(speech[i]).setOnClickListener(new FieldSpeechClickListener(this, field, speechListener));
		}
		subjectEdit.addTextChangedListener(new ComposeTextWatcher(this));
		contentEditText.addTextChangedListener(new BodyTextWatcher(this));
		findViewById(ViewIds.messagecomposebar_back).setOnClickListener(new BackPressClickListener(this));
		findViewById(ViewIds.send_messages).setOnClickListener(new ComposeSendClickListener(this));
		findViewById(ViewIds.attachment_add_btn).setOnClickListener(new ComposeClickListener(this));
		findViewById(ViewIds.mail_record_confirm).setOnClickListener(new RecordStartClickListener(this));
		findViewById(ViewIds.compose_quote_toggle).setOnClickListener(new QuoteToggleClickListener(this));
		signatureCheck.setOnCheckedChangeListener(new SignatureCheckedListener(this));
		GridView grid = (GridView) findViewById(ViewIds.attachment_grid_view);
		grid.setAdapter(attachmentAdapter);
		grid.setOnItemClickListener(new ComposeAttachmentClickListener(this));

		Account[] accounts = manager.getAccounts();
		Spinner from = (Spinner) findViewById(ViewIds.from);
		ArrayList<String> emails = new ArrayList<String>();
		for (Account a : accounts) emails.add(a.getEmail());
		from.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, emails));
		from.setSelection(Math.max(0, Arrays.asList(accounts).indexOf(account)));
		from.setOnItemSelectedListener(new AccountSelectedListener(this, accounts));

		action = intent.getAction();
		messageReference = (MessageReference) intent.getSerializableExtra(EXTRA_REFERENCE);
		if (messageReference != null) {
			if (ACTION_EDIT_DRAFT.equals(action)) draftUid = messageReference.uid;
			MessageController.getInstance(getApplication()).loadMessage(account, messageReference.folderName,
					messageReference.uid, downloadListener);
		} else {
			initFromIntent(intent);
		}
		updateSignatureView();
		draftNeedsSaving = textChanged = false;
	}

	/** Recipients, text and attachments handed over by other screens or apps. */
	private void initFromIntent(Intent intent) {
		addAddresses(toView, intent.getStringArrayExtra(Intent.EXTRA_EMAIL));
		addAddresses(ccView, intent.getStringArrayExtra(Intent.EXTRA_CC));
		addAddresses(bccView, intent.getStringArrayExtra(Intent.EXTRA_BCC));
		if (intent.getData() != null && "mailto".equals(intent.getData().getScheme())) {
			String ssp = intent.getData().getEncodedSchemeSpecificPart();
			int q = ssp.indexOf('?');
			addAddresses(toView, new String[] {Uri.decode(q >= 0 ? ssp.substring(0, q) : ssp)});
			if (q >= 0) for (String p : ssp.substring(q + 1).split("&"))
				if (p.toLowerCase().startsWith("subject=")) subjectEdit.setText(Uri.decode(p.substring(8)));
		}
		addContacts(toView, (ArrayList<ContactItem>) intent.getSerializableExtra(EXTRA_CONTACTS));
		if (intent.getStringExtra(Intent.EXTRA_SUBJECT) != null) subjectEdit.setText(intent.getStringExtra(Intent.EXTRA_SUBJECT));
		CharSequence text = intent.getCharSequenceExtra(Intent.EXTRA_TEXT);
		if (text != null) contentEditText.setText(text);
		if (Intent.ACTION_SEND.equals(intent.getAction()) && intent.getParcelableExtra(Intent.EXTRA_STREAM) != null) {
			addAttachment((Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM), intent.getType());
		} else if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
			ArrayList<Parcelable> streams = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
			if (streams != null) for (Parcelable p : streams) addAttachment((Uri) p, intent.getType());
		}
		addCloudFiles((ArrayList<Map<String, String>>) intent.getSerializableExtra(EXTRA_SHARE_FILES));
	}

	private static void addAddresses(Text2BubblesViewGroup view, String[] addresses) {
		if (addresses != null) for (String s : addresses) for (Address a : Address.parse(s)) view.addAddress(a);
	}

	private static void addContacts(Text2BubblesViewGroup view, List<ContactItem> contacts) {
		if (contacts != null) for (ContactItem c : contacts)
			if (!c.emailAddresses.isEmpty() && !TextUtils.isEmpty(c.emailAddresses.get(0)))
				view.addAddress(new Address(c.emailAddresses.get(0), c.name));
	}

	/**
	 * Cloud files come as maps of id→id, share text→file name and FILE_SIZE_ON_ECLOUD→size: the share
	 * text (with the download link) goes into the body, the file shows as a cloud attachment.
	 */
	private void addCloudFiles(List<Map<String, String>> files) {
		if (files == null) return;
		for (Map<String, String> f : files) {
			Attachment att = new Attachment();
			att.inline = true;
			for (Map.Entry<String, String> e : f.entrySet()) {
				if ("FILE_SIZE_ON_ECLOUD".equals(e.getKey())) att.size = Long.parseLong(e.getValue());
				else if (e.getKey().equals(e.getValue())) att.extra = e.getKey();
				else {
					att.name = e.getValue();
					contentEditText.append("\n" + e.getKey());
				}
			}
			attachmentAdapter.attachments.add(att);
		}
		attachmentAdapter.notifyDataSetChanged();
		draftNeedsSaving = true;
	}

	void addAttachment(Uri uri, String mimeType) {
		if (uri == null) return;
		Attachment att = new Attachment();
		att.uri = uri;
		att.uploaded = true;
		String name = uri.getLastPathSegment();
		long size = -1;
		try (android.database.Cursor c = getContentResolver().query(uri, null, null, null, null)) {
			if (c != null && c.moveToFirst()) {
				int n = c.getColumnIndex("_display_name"), s = c.getColumnIndex("_size");
				if (n >= 0 && c.getString(n) != null) name = c.getString(n);
				if (s >= 0) size = c.getLong(s);
			}
		} catch (Exception e) {
			// not a content uri: the path gives the name and size
		}
		if ("file".equals(uri.getScheme())) size = new File(uri.getPath()).length();
		att.name = name;
		att.size = size;
		att.mimeType = mimeType != null ? mimeType : MimeUtility.getMimeTypeByExtension(name);
		attachmentAdapter.attachments.add(att);
		attachmentAdapter.notifyDataSetChanged();
		draftNeedsSaving = true;
	}

	void showAttachmentMenu() {
		DialogHelper.showListDialog(this, "添加附件", true, Arrays.asList("图片", "拍照", "录音", "文件", "天翼云"),
				new AttachmentMenuPickListener(this));
	}

	void pickImage() {
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE);
	}

	void takePhoto() {
		cameraFile = new File(getExternalCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
				.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), REQUEST_CAMERA);
	}

	void startRecording() {
		composePanel.startRecording();
	}

	/** Recipient pickers: source 1 phone contacts, 3 recent, 5 personal book. */
	void pickContacts(int requestCode, int source) {
		Intent i = new Intent(this, MailContactChooseActivitySkip.class);
		i.putExtra("contact_account_uuid", account.getUuid());
		i.putExtra("contact_choose_type", source);
		i.putExtra("directly_into", AbsContactFragment.EnterChooseActivityType.MAIL_COMPOSE.toString());
		startActivityForResult(i, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) return;
		switch (requestCode) {
		case REQUEST_FILE:
			String path = data.getStringExtra("filePath");
			addAttachment(path != null ? Uri.fromFile(new File(path)) : data.getData(), null);
			break;
		case REQUEST_IMAGE:
			addAttachment(data.getData(), null);
			break;
		case REQUEST_CAMERA:
			addAttachment(Uri.fromFile(cameraFile), "image/jpeg");
			break;
		case REQUEST_CLOUD:
			addCloudFiles((ArrayList<Map<String, String>>) data.getSerializableExtra(EXTRA_SHARE_FILES));
			break;
		case 12: case 13: case 14:
			Text2BubblesViewGroup[] views = {toView, ccView, bccView};
			addContacts(views[requestCode - 12], (ArrayList<ContactItem>) data.getSerializableExtra("contact_choose_emails"));
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (cameraFile != null) outState.putString("cameraFile", cameraFile.getPath());
	}

	@Override
	public void onResume() {
		super.onResume();
		MessageController.getInstance(getApplication()).addListener(downloadListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MessageController.getInstance(getApplication()).removeListener(downloadListener);
	}

	@Override
	public void onBackPressed() {
		if (recordPanelShown || attachmentPanelShown) {
			composePanel.hide();
			recordPanelShown = attachmentPanelShown = false;
		} else if (draftNeedsSaving || textChanged) {
			DialogHelper.showConfirmDialog(this, "提示", "是否保存为草稿？", "保存", "不保存", new DraftSaveDialogListener(this));
		} else {
			finish();
		}
	}

	void saveDraftAndFinish() {
		// typed addresses become bubbles here, on the UI thread, before the task reads them
		toView.getAddresses(); ccView.getAddresses(); bccView.getAddresses();
		new SaveDraftTask(this, new ArrayList<AttachmentRef>(), getUtilHelper()).execute();
	}

	void finishWithoutSaving() {
		draftNeedsSaving = false;
		handler.sendEmptyMessage(6);
		finish();
	}

	/** Sends through the account's transport (SMTP, or the corporate mail API for corporate accounts). */
	void send() {
		if (toView.getAddresses().length + ccView.getAddresses().length + bccView.getAddresses().length == 0) {
			PhoneUtils.showToast(this, "请填写收件人");
			return;
		}
		try {
			MimeMessage message = createMessage(false, new ArrayList<AttachmentRef>());
			MessagingController.getInstance(getApplication()).sendMessage(account, message, null);
		} catch (MessagingException e) {
			PhoneUtils.showToast(this, "邮件创建失败");
			return;
		}
		new RecentContactsSaveThread(this).start();
		if (draftUid != null) {
			// the draft has been sent: it leaves the drafts folder
			try {
				Message draft = CloudService.getInstance().loadMessage(account, account.getDraftsFolderName(), draftUid);
				MessageController.getInstance(getApplication()).deleteMessages(new Message[] {draft}, null);
			} catch (Exception e) {
				// the draft stays
			}
		}
		finish();
	}

	/**
	 * Builds the message: identity, recipients, subject, body (text, signature, quoted source) and
	 * the attachments that can be read here; the rest travel as server references (remote).
	 */
	MimeMessage createMessage(boolean draft, ArrayList<AttachmentRef> remote) throws MessagingException {
		Identity identity = account.getIdentity(0);
		MimeMessage message = new MimeMessage();
		message.addSentDate(new Date());
		message.setFrom(new Address(identity.getEmail(), identity.getName()));
		message.setRecipients(Message.RecipientType.TO, toView.getAddresses());
		message.setRecipients(Message.RecipientType.CC, ccView.getAddresses());
		message.setRecipients(Message.RecipientType.BCC, bccView.getAddresses());
		message.setSubject(subjectEdit.getText().toString());
		message.setHeader("User-Agent", getString(StringRes.message_header_mua));
		if (identity.getReplyTo() != null) message.setReplyTo(new Address[] {new Address(identity.getReplyTo())});
		StringBuilder text = new StringBuilder(contentEditText.getText());
		if (signatureCheck.isChecked() && signatureView.getText().length() > 0)
			text.append("\n\n").append(signatureView.getText());
		if (quotedTextState == QuotedTextState.SHOW) text.append("\n\n").append(quotedText.getText());
		MimeMultipart multipart = new MimeMultipart();
		multipart.addBodyPart(new MimeBodyPart(new TextBody(text.toString()), "text/plain"));
		boolean skipped = false;
		synchronized (attachmentAdapter.attachments) {
			for (Attachment att : attachmentAdapter.attachments) {
				if (att.inline || att.encrypted) continue;
				if (att.uri == null) {
					// a forwarded attachment that is still on the server
					AttachmentRef ref = new AttachmentRef();
					ref.id = String.valueOf(att.downloadedSize);
					ref.type = AttachmentRef.TYPE_INTERNAL;
					ref.fileName = att.name;
					ref.size = att.size;
					ref.contentType = att.mimeType;
					remote.add(ref);
					continue;
				}
				try (InputStream in = getContentResolver().openInputStream(att.uri)) {
					MimeBodyPart part = new MimeBodyPart(new BinaryBody(IOUtils.toByteArray(in)), att.mimeType);
					part.setHeader("Content-Type", att.mimeType + ";\r\n name=\"" + att.name + "\"");
					part.setHeader("Content-Disposition", "attachment;\r\n filename=\"" + att.name + "\"");
					multipart.addBodyPart(part);
				} catch (IOException | RuntimeException e) {
					skipped = true;
				}
			}
		}
		if (skipped) handler.sendEmptyMessage(4);
		message.setBody(multipart);
		if (!remote.isEmpty() || draft) {
			AttachmentsHeader header = new AttachmentsHeader();
			header.attachmentRefs = remote;
			if (sourceMessage != null) {
				header.orgSubject = sourceMessage.getSubject();
				header.orgInternalDate = sourceMessage.getInternalDate() != null ? sourceMessage.getInternalDate().getTime() : -1;
			}
			MessageAttachmentRefs.setAttachmentRefs(message, header);
		}
		if (draftUid != null) message.setUid(draftUid);
		return message;
	}

	/** Uploads an attachment to the mail server's file store (large or encrypted files). */
	AttachmentFile uploadAttachment(Attachment att) throws CorpMailAPIException, IOException {
		try (InputStream in = getContentResolver().openInputStream(att.uri)) {
			return CorpMailApi.create(account).uploadFile(in, att.size, att.name, att.mimeType);
		}
	}

	/** Forgets a file uploaded for this message (its key is kept in the attachment's extra). */
	void removeUploadedFile(String fileKey) {
		if (fileKey == null) return;
		for (Attachment att : attachmentAdapter.attachments) if (fileKey.equals(att.extra)) att.cached = false;
	}

	/** The source message's attachment part with the given attachment id (kept in downloadedSize). */
	MessageExtra findAttachmentPart(Message message, long attachmentId, Account account) {
		return findPart(message, attachmentId);
	}

	private static MessageExtra findPart(Part part, long id) {
		if (part instanceof LocalStore.LocalAttachmentBodyPart && ((LocalStore.LocalAttachmentBodyPart) part).getAttachmentId() == id)
			return (MessageExtra) part;
		if (part != null && part.getBody() instanceof Multipart) {
			Multipart mp = (Multipart) part.getBody();
			for (int i = 0; i < mp.getCount(); i++) {
				MessageExtra found = findPart(mp.getBodyPart(i), id);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Fills the screen from the source message: recipients, subject, quoted text, attachments. */
	void processSourceMessage(Message message) {
		try {
			Address[] from = message.getReplyTo().length > 0 ? message.getReplyTo() : message.getFrom();
			String subject = message.getSubject() != null ? message.getSubject() : "";
			if (ACTION_REPLY.equals(action) || ACTION_REPLY_ALL.equals(action)) {
				for (Address a : from) toView.addAddress(a);
				if (ACTION_REPLY_ALL.equals(action)) {
					for (Address a : message.getRecipients(Message.RecipientType.TO))
						if (!a.getAddress().equalsIgnoreCase(account.getEmail())) toView.addAddress(a);
					for (Address a : message.getRecipients(Message.RecipientType.CC))
						if (!a.getAddress().equalsIgnoreCase(account.getEmail())) ccView.addAddress(a);
				}
				subjectEdit.setText(subject.toLowerCase().startsWith("re:") ? subject : "Re: " + subject);
			} else if (ACTION_FORWARD.equals(action)) {
				subjectEdit.setText(subject.toLowerCase().startsWith("fwd:") ? subject : "Fwd: " + subject);
			} else {
				for (Address a : message.getRecipients(Message.RecipientType.TO)) toView.addAddress(a);
				for (Address a : message.getRecipients(Message.RecipientType.CC)) ccView.addAddress(a);
				for (Address a : message.getRecipients(Message.RecipientType.BCC)) bccView.addAddress(a);
				subjectEdit.setText(subject);
			}
			Part textPart = MimeUtility.findFirstPartByMimeType(message, "text/plain");
			String body = textPart != null ? MimeUtility.getTextFromPart(textPart) : null;
			if (ACTION_EDIT_DRAFT.equals(action)) {
				contentEditText.setText(body);
			} else if (ACTION_FORWARD.equals(action) || account.isDefaultQuotedTextShown()) {
				quotedText.setText("-------- 原始邮件 --------\n发件人: " + Address.toString(message.getFrom())
						+ "\n主题: " + subject + "\n\n" + (body != null ? body : ""));
				showOrHideQuotedText(QuotedTextState.SHOW);
			}
			if (ACTION_FORWARD.equals(action) || ACTION_EDIT_DRAFT.equals(action)) processDownloadedMessage(message, 0);
		} catch (MessagingException e) {
			PhoneUtils.showToast(this, "读取原邮件失败");
		}
		draftNeedsSaving = textChanged = false;
	}

	/** Rebuilds the quoted text from the (now complete) source message. */
	void reprocessSourceMessage(boolean keepAttachments) throws MessagingException {
		if (sourceMessage == null) return;
		if (!keepAttachments) attachmentAdapter.attachments.clear();
		Part textPart = MimeUtility.findFirstPartByMimeType(sourceMessage, "text/plain");
		if (textPart != null && quotedTextState == QuotedTextState.SHOW && !ACTION_EDIT_DRAFT.equals(action))
			quotedText.setText("-------- 原始邮件 --------\n" + MimeUtility.getTextFromPart(textPart));
	}

	/**
	 * Lists the source message's attachments (from the part at depth on); downloaded ones get their
	 * local uri, the others are fetched when tapped.
	 */
	void processDownloadedMessage(Message message, int depth) throws MessagingException {
		sourceMessage = message;
		ArrayList<LocalStore.LocalAttachmentBodyPart> parts = new ArrayList<LocalStore.LocalAttachmentBodyPart>();
		collectAttachments(message, parts);
		synchronized (attachmentAdapter.attachments) {
			for (LocalStore.LocalAttachmentBodyPart part : parts) {
				Attachment att = null;
				for (Attachment a : attachmentAdapter.attachments)
					if (a.downloadedSize == part.getAttachmentId() && a.uri == null && !a.inline) att = a;
				if (att == null) {
					att = new Attachment();
					att.downloadedSize = part.getAttachmentId();
					att.name = MimeUtility.getFileName(part);
					att.mimeType = part.getMimeType();
					attachmentAdapter.attachments.add(att);
				}
				if (part.getBody() != null) {
					att.uri = AttachmentProvider.getAttachmentUri(account, part.getAttachmentId());
					att.uploaded = true;
					att.size = account.getLocalStore().getAttachmentFile(part.getAttachmentId()).length();
				}
			}
		}
		attachmentAdapter.notifyDataSetChanged();
	}

	private static void collectAttachments(Part part, List<LocalStore.LocalAttachmentBodyPart> out) {
		if (part instanceof LocalStore.LocalAttachmentBodyPart) out.add((LocalStore.LocalAttachmentBodyPart) part);
		else if (part.getBody() instanceof Multipart) {
			Multipart mp = (Multipart) part.getBody();
			for (int i = 0; i < mp.getCount(); i++) collectAttachments(mp.getBodyPart(i), out);
		}
	}

	void showOrHideQuotedText(QuotedTextState state) {
		quotedTextState = state;
		quotedText.setVisibility(state == QuotedTextState.SHOW ? View.VISIBLE : View.GONE);
		if (state == QuotedTextState.HIDE) quotedText.setText("");
	}

	void updateSignatureView() {
		String signature = account.getSignature();
		signatureView.setText(signature);
		signatureCheck.setChecked(!TextUtils.isEmpty(signature));
	}

	/** The crypto stand-in offers no keys, so the encryption boxes stay off. */
	void updateEncryptLayout() {
		findViewById(ViewIds.layout_encrypt).setVisibility(View.GONE);
	}

	void refreshUi() {
		attachmentAdapter.notifyDataSetChanged();
	}

	void showStatus(String status) {
		progressDialog = DialogHelper.showLoadingDialog(this, status);
	}

	void dismissProgressDialog() {
		downloading = false;
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
	}
}
