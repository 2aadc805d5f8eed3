package com.cyrovio.mailapp.view;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn21.android.k9ext.sync.PartSyncState;
import com.cn21.android.k9ext.sync.TransferProgress;
import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.MessageListItem;
import com.fsck.k9.Account;
import com.fsck.k9.K9;
import com.fsck.k9.controller.MessagingListener;
import com.fsck.k9.controller.MessageController;
import com.fsck.k9.crypto.CryptoProvider;
import com.fsck.k9.crypto.PgpData;
import com.fsck.k9.helper.g;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Multipart;
import com.fsck.k9.mail.Part;
import com.fsck.k9.mail.internet.MimeUtility;
import com.fsck.k9.mail.store.LocalStore.LocalAttachmentBodyPart;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * One shown message: header, decrypt offer, body and the attachment grid. A tap on an attachment
 * offers download/open (and online preview); a downloaded attachment is saved to the download
 * folder, an opened one is handed to a viewer from the attachment cache.
 */
public class SingleMessageView extends LinearLayout {
	Context context;
	Account account;
	AttachmentListAdapter attachmentAdapter;
	Dialog attachmentDialog;
	Message message;
	private MessageHeader header;
	private MessageCryptoView cryptoView;
	private MessageWebView webView;
	private TextView attachmentCount;
	private final Map<String, LocalAttachmentBodyPart> parts = new HashMap<String, LocalAttachmentBodyPart>();
	private final Map<String, Boolean> openWhenDone = new HashMap<String, Boolean>();
	private final Handler handler = new Handler();

	private final MessagingListener downloadListener = new MessagingListener() {
		@Override
		public void onPartFetchStart(Message m, com.fsck.k9.mail.Part part, PartSyncState state) {
			update(m, part, TransferProgress.RUNNING);
		}

		@Override
		public void onPartFetchStopped(Message m, com.fsck.k9.mail.Part part, PartSyncState state, Throwable t) {
			AttachmentInfo info = update(m, part, state.isDownloaded() ? TransferProgress.SUCCEEDED : TransferProgress.FAILED);
			if (info != null && state.isDownloaded()) {
				info.downloaded = true;
				Boolean open = openWhenDone.remove(info.attachmentId);
				new Thread(new AttachmentOpenTask(SingleMessageView.this, open != null && open, part, info)).start();
			} else if (info != null && t != null) {
				handler.post(new DamagedDownloadToast(SingleMessageView.this));
			}
		}
	};

	public SingleMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(LayoutIds.message_single, this, true);
		header = (MessageHeader) findViewById(ViewIds.header_container);
		cryptoView = (MessageCryptoView) findViewById(ViewIds.layout_decrypt);
		webView = (MessageWebView) findViewById(ViewIds.webview);
		attachmentCount = (TextView) findViewById(ViewIds.attachment_grid_count);
		attachmentAdapter = new AttachmentListAdapter(this);
		GridView grid = (GridView) findViewById(ViewIds.attachment_grid_view);
		grid.setAdapter(attachmentAdapter);
		grid.setOnItemClickListener(new AttachmentItemClickListener(this));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		MessageController.getInstance(K9.app).addListener(downloadListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		MessageController.getInstance(K9.app).removeListener(downloadListener);
		super.onDetachedFromWindow();
	}

	public void setIndexListener(IndexChangeListener listener) {
		webView.indexListener = listener;
	}

	public void resetView() {
		webView.setText("");
		parts.clear();
		attachmentAdapter.attachments.clear();
		attachmentAdapter.notifyDataSetChanged();
		attachmentCount.setVisibility(View.GONE);
	}

	/** headerCallback hears when the recipients are shown or hidden. */
	public void setHeader(Account account, String folder, String uid, Message message, OnToggleListener headerCallback) {
		this.account = account;
		this.message = message;
		header.populate(message, headerCallback);
	}

	public void setMessageInfo(MessageListItem info) {
		if (info != null) {
			header.setInfo(info);
		}
	}

	/**
	 * Shows the body of message and its attachments; source is checked for PGP text. displayMode 0
	 * blocks pictures from the network. displayCallback hears when the body is laid out.
	 */
	public void setMessage(Message message, int index, Message source, MessageListItem info, int displayMode,
			OnDoneListener displayCallback) throws MessagingException {
		this.message = message;
		Part html = MimeUtility.findFirstPartByMimeType(message, "text/html");
		String text;
		if (html != null) {
			text = MimeUtility.getTextFromPart(html);
		} else {
			Part plain = MimeUtility.findFirstPartByMimeType(message, "text/plain");
			String body = plain == null ? null : MimeUtility.getTextFromPart(plain);
			text = g.a() + (body == null ? "" : android.text.TextUtils.htmlEncode(body)) + g.b();
		}
		webView.getSettings().setBlockNetworkImage(displayMode == 0);
		webView.setText(text == null ? "" : text);
		cryptoView.updateLayout(new CryptoProvider(), new PgpData(), source);
		showAttachments();
		if (info != null) {
			header.setInfo(info);
		}
		if (displayCallback != null) {
			displayCallback.onDone();
		}
	}

	/** The full message has arrived: its attachments replace those of the partial one. */
	public void reloadFullMessage(Message message, Account account) throws MessagingException {
		this.message = message;
		this.account = account;
		showAttachments();
	}

	public void onKeyEvent(KeyEvent event) {
		webView.dispatchKeyEvent(event);
	}

	private void showAttachments() throws MessagingException {
		parts.clear();
		attachmentAdapter.attachments.clear();
		collect(message);
		attachmentAdapter.notifyDataSetChanged();
		int count = attachmentAdapter.getCount();
		attachmentCount.setText(count + "个附件");
		attachmentCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	private void collect(Part part) throws MessagingException {
		if (part.getBody() instanceof Multipart) {
			Multipart mp = (Multipart) part.getBody();
			for (int i = 0; i < mp.getCount(); i++) {
				collect(mp.getBodyPart(i));
			}
		} else if (part instanceof LocalAttachmentBodyPart && MimeUtility.isAttachment(part)) {
			LocalAttachmentBodyPart attachment = (LocalAttachmentBodyPart) part;
			AttachmentInfo info = new AttachmentInfo(this);
			info.attachmentId = String.valueOf(attachment.getAttachmentId());
			info.fileName = MimeUtility.getFileName(part);
			if (info.fileName == null) {
				info.fileName = "attachment" + info.attachmentId;
			}
			info.mimeType = MimeUtility.getMimeTypeForViewing(part.getMimeType(), info.fileName);
			String size = MimeUtility.getHeaderParameter(part.getDisposition(), "size");
			File file = account.getLocalStore().getAttachmentFile(attachment.getAttachmentId());
			info.downloaded = attachment.getBody() != null;
			try {
				info.size = info.downloaded ? file.length() : size == null ? 0 : Long.parseLong(size.trim());
			} catch (NumberFormatException e) {
				info.size = 0;
			}
			info.path = file.getPath();
			info.uuid = account.getUuid();
			info.accountEmail = message.getFolder() == null ? null : message.getFolder().getName();
			info.date = message.getInternalDate() == null ? 0 : message.getInternalDate().getTime();
			info.position = attachmentAdapter.attachments.size() + 1; // the part's number in the preview request, from 1 as the attachment list counts
			attachmentAdapter.attachments.add(info);
			parts.put(info.attachmentId, attachment);
		}
	}

	private AttachmentInfo update(Message m, com.fsck.k9.mail.Part part, int status) {
		if (message == null || m == null || !m.getUid().equals(message.getUid()) || !(part instanceof LocalAttachmentBodyPart)) {
			return null;
		}
		final AttachmentInfo info = attachmentAdapter.findById(String.valueOf(((LocalAttachmentBodyPart) part).getAttachmentId()));
		if (info != null) {
			if (info.downloadState == null) {
				info.downloadState = new TransferProgress();
			}
			info.downloadState.status = status;
			handler.post(new Runnable() {
				public void run() {
					attachmentAdapter.notifyDataSetChanged();
				}
			});
		}
		return info;
	}

	/** code: 0 downloaded, 1 running at percent, 2 just succeeded, 3 not started or failed. */
	void updateDownloadView(AttachmentViewHolder holder, AttachmentInfo info, int code, int percent) {
		holder.progressLayout.setVisibility(code == 1 ? View.VISIBLE : View.GONE);
		holder.cancelButton.setVisibility(code == 1 ? View.VISIBLE : View.GONE);
		if (code == 1) {
			holder.progressBar.setProgress(percent);
		}
		holder.typeIcon.setImageResource(code == 3 ? DrawableRes.attachment_list_item_download
				: code == 1 ? DrawableRes.attachment_list_item_download_cancel : DrawableRes.attachment_list_item_open);
	}

	/** Cancels a running download, opens a downloaded attachment, downloads any other. */
	void onDownloadButtonClick(AttachmentInfo info) {
		if (info.downloadState != null && info.downloadState.isRunning()) {
			MessageController.getInstance(K9.app).cancelAttachmentDownload(account, message, parts.get(info.attachmentId));
		} else if (info.downloaded) {
			openAttachment(info);
		} else {
			downloadAttachment(info);
		}
	}

	void openAttachment(AttachmentInfo info) {
		if (info.downloaded) {
			new Thread(new AttachmentOpenTask(this, true, parts.get(info.attachmentId), info)).start();
		} else {
			openWhenDone.put(info.attachmentId, true);
			downloadAttachment(info);
		}
	}

	void downloadAttachment(AttachmentInfo info) {
		MessageController.getInstance(K9.app).loadAttachment(account, message, parts.get(info.attachmentId));
	}

	/** Copies the attachment to the cache and hands it to a viewer (background thread). */
	void openAttachmentPart(com.fsck.k9.mail.Part part, final AttachmentInfo info) {
		File file = copy(part, new File(K9.getAttachmentCachePath()), info);
		if (file == null) {
			return;
		}
		final Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), info.mimeType)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		handler.post(new Runnable() {
			public void run() {
				try {
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					new NoViewerToast(SingleMessageView.this, info).run();
				}
			}
		});
	}

	/** Copies the attachment to the download folder (background thread). */
	void saveAttachmentPart(com.fsck.k9.mail.Part part, AttachmentInfo info) {
		if (copy(part, new File(MailCorpApp.getDownloadPath()), info) != null) {
			handler.post(new AttachmentSavedToast(this, info.fileName));
		}
	}

	private File copy(com.fsck.k9.mail.Part part, File dir, AttachmentInfo info) {
		if (!dir.isDirectory() && !dir.mkdirs()) {
			handler.post(new FileCreateFailedToast(this));
			return null;
		}
		if (dir.getUsableSpace() < info.size) {
			handler.post(new LowStorageToast(this));
			return null;
		}
		File file = new File(dir, new File(info.fileName).getName());
		try {
			InputStream in = part.getBody() != null ? part.getBody().getInputStream() : new FileInputStream(info.path);
			OutputStream out;
			try {
				out = new FileOutputStream(file);
			} catch (java.io.FileNotFoundException e) {
				in.close();
				throw e;
			}
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
			return file;
		} catch (MessagingException | java.io.FileNotFoundException e) {
			Log.e("k9", "Attachment damaged", e);
			handler.post(new DamagedFileToast(this));
		} catch (IOException e) {
			Log.e("k9", "Attachment not saved", e);
			handler.post(new AttachmentNotSavedToast(this));
		}
		return null;
	}
}
