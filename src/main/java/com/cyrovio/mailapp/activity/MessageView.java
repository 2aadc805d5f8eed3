package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.StringIds;
import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.util.MessageInfoLoader;
import com.cyrovio.mailapp.view.OnDoneListener;
import com.cyrovio.mailapp.view.OnToggleListener;
import com.cyrovio.mailapp.view.SingleMessageView;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;
import com.fsck.k9.controller.MessagingListener;
import com.fsck.k9.activity.MessageReference;
import com.fsck.k9.controller.MessageController;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.store.LocalStore;

import java.util.ArrayList;

/** 读邮件: body, headers and attachments of one message; reply, forward, move, spam, flag, delete. */
public class MessageView extends K9Activity {
	/** The shown message's internal date and subject, which name it for the online attachment preview. */
	public static long currentFolder;
	public static String currentUid;

	Account account;
	MessageReference reference;
	Message message;
	MessageReference pendingSpamReport;
	MessageListItem messageInfo;
	SingleMessageView messageContentView;
	ImageButton flagButton;
	Dialog menuDialog, moreDialog;
	int displayMode;
	final OnToggleListener headerCallback = new IgnoreHeaderToggleListener();
	final OnDoneListener displayCallback = new UpdateButtonsOnDoneListener(this);

	final MessagingListener listener = new MessagingListener() {
		@Override
		public void loadMessageForViewBodyAvailable(Account a, String folder, String uid, Message m) {
			show(m, folder, uid);
		}

		@Override
		public void loadMessageForViewFinished(Account a, String folder, String uid, Message m) {
			show(m, folder, uid);
		}

		@Override
		public void loadMessageForViewFailed(Account a, String folder, String uid, Throwable t) {
			if (uid.equals(reference.uid)) runOnUiThread(new MessageLoadFailedToast(MessageView.this));
		}
	};

	public static void actionView(Context context, MessageReference reference, ArrayList<MessageReference> references, Intent source) {
		context.startActivity(new Intent(context, MessageView.class).putExtra("reference", reference).putExtra("references", references));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.message_view);
		reference = (MessageReference) getIntent().getSerializableExtra("reference");
		account = AccountManager.getInstance(this).getAccount(reference.accountUuid);
		messageInfo = new MessageListItem();
		messageInfo.accountUuid = reference.accountUuid;
		messageInfo.folderName = reference.folderName;
		messageInfo.uid = reference.uid;
		scrollView = (ScrollView) findViewById(ViewIds.scroll_view);
		messageContentView = (SingleMessageView) findViewById(ViewIds.message_view);
		messageContentView.setIndexListener(new ScrollStepListener(this));
		flagButton = (ImageButton) findViewById(ViewIds.message_flag);
		flagButton.setOnClickListener(new MessageFlagClickListener(this));
		findViewById(ViewIds.message_delte).setOnClickListener(new MessageDeleteClickListener(this));
		findViewById(ViewIds.message_reply).setOnClickListener(new ReplyActionsClickListener(this));
		findViewById(ViewIds.message_more).setOnClickListener(new MoreActionsClickListener(this));
		loadMessage();
	}

	void loadMessage() {
		MessageController.getInstance(getApplication()).loadMessage(account, reference.folderName, reference.uid, listener);
	}

	private void show(Message m, String folder, String uid) {
		if (uid.equals(reference.uid) && folder.equals(reference.folderName)) {
			currentFolder = m.getInternalDate() != null ? m.getInternalDate().getTime() : 0;
			currentUid = m.getSubject();
			MessageInfoLoader loader = MessageInfoLoader.getInstance(this);
			loader.loadMessageInfo(messageInfo, m, new FolderInfo(this, m.getFolder(), account), account);
			messageInfo.getFormattedDate(loader);
			runOnUiThread(new ShowMessageRunnable(this, m, account, folder, uid));
		}
	}

	Dialog showActions(int... names) {
		ArrayList<String> actions = new ArrayList<String>();
		for (int n : names) actions.add(getString(n));
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, actions));
		list.setOnItemClickListener(new MessageMenuItemClickListener(this, actions));
		Dialog dialog = new Dialog(this);
		dialog.setContentView(list);
		dialog.show();
		return dialog;
	}

	/** Runs off the UI thread once the message is shown: a shown message counts as read. */
	void loadMessageBody() {
		if (message != null && !message.isSet(Flag.SEEN))
			MessageController.getInstance(getApplication()).setFlag(new Message[] {message}, Flag.SEEN, true, null);
	}

	void updateButtons() {
		if (message != null) flagButton.setImageResource(message.isSet(Flag.FLAGGED)
				? DrawableRes.message_view_bottom_flag : DrawableRes.message_view_bottom_unflag);
	}

	void onReply() {
		MessageCompose.open(this, account, reference, MessageCompose.ACTION_REPLY);
	}

	void onReplyAll() {
		MessageCompose.open(this, account, reference, MessageCompose.ACTION_REPLY_ALL);
	}

	void onForward() {
		MessageCompose.open(this, account, reference, MessageCompose.ACTION_FORWARD);
	}

	/** A short plain-text answer to the sender, sent at once. */
	void onQuickReply() {
		if (message == null) return;
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(LayoutIds.message_view_quick_reply_layout);
		final String subject = "Re: " + (message.getSubject() != null ? message.getSubject() : "");
		((TextView) dialog.findViewById(ViewIds.quick_reply_subject)).setText(subject);
		final EditText content = (EditText) dialog.findViewById(ViewIds.quick_reply_content);
		dialog.findViewById(ViewIds.quick_reply_cancel).setOnClickListener(new QuickReplyCancelClickListener(dialog));
		dialog.findViewById(ViewIds.quick_reply_aciotn).setOnClickListener(new QuickReplySendClickListener(this, dialog, content, subject));
		dialog.show();
	}

	/** Moves the message to a folder the user picks. */
	void onMove() {
		final ArrayList<String> names = new ArrayList<String>();
		try {
			for (LocalStore.LocalFolder f : account.getLocalStore().getPersonalNamespaces(false))
				if (!f.getName().equals(reference.folderName)) names.add(f.getName());
		} catch (MessagingException e) {
			return;
		}
		DialogHelper.showListDialog(this, getString(StringRes.move_action), true, names, new MoveFolderPickListener(this, names));
	}

	/** Asks first; the confirmed report (ClearPendingRunnable) moves the message to the spam folder. */
	void reportSpam(MessageReference ref) {
		if (ref == null) return;
		if (!ref.equals(pendingSpamReport)) {
			pendingSpamReport = ref;
			DialogHelper.showConfirmDialog(this, "提示", getString(StringIds.dialog_confirm_spam_message), "确定", "取消", new DialogClickListener() {
				public void cancelClicked(TextView t) {
					pendingSpamReport = null;
				}

				public void yesClicked(TextView t, Dialog d) {
					d.dismiss();
					runOnUiThread(new ClearPendingRunnable(MessageView.this));
				}
			});
			return;
		}
		moveTo(account.getSpamFolderName());
	}

	/** Copies the message to the folder on the server, then removes it here and from its folder. */
	void moveTo(final String folder) {
		final Message m = message;
		if (m == null) return;
		new Thread(new MoveMessageRunnable(this, m, folder)).start();
	}

	void confirmDelete() {
		DialogHelper.showConfirmDialog(this, "提示", "确定要删除这封邮件吗？", "删除", "取消", new MessageViewDeleteDialogListener(this));
	}

	void deleteMessage() {
		if (message != null) MessageController.getInstance(getApplication()).deleteMessages(new Message[] {message}, null);
		finish();
	}
}
