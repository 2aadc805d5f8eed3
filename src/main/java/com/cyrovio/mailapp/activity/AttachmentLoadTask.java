/*
 * Loads the attachment list for AttachmentManagementActivity off the main thread. doInBackground
 * borrows a CloudService session and walks the account's inbox, asking the activity to collect an
 * AttachmentInfo for each attachment of every undeleted message that has any. It then links
 * existing downloading or downloaded sync records to those rows and rebuilds the activity's
 * pendingDownloads map. onPostExecute publishes the lists, sorts and redraws only when no
 * exception was caught. The session field is guarded by this task's lock so onCancelled can cancel
 * a running session, and the finally block releases it.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.k9ext.CloudService;
import com.cn21.android.k9ext.sync.SyncItem;
import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.fsck.k9.activity.MessageReference;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Folder;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.store.LocalStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

class AttachmentLoadTask extends AsyncLoadTask<Void, Void, Void> {
	ArrayList<AttachmentInfo> attachmentInfos;
	ArrayList<MessageReference> messageReferences;
	private Exception exception;
	final AttachmentManagementActivity attachmentActivity;
	private CloudService syncSession;

	AttachmentLoadTask(AttachmentManagementActivity activity,
			CloudClient cloudClient) {
		super(cloudClient);
		this.attachmentActivity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// Checking for cancellation and acquiring the session under the same lock as
			// onCancelled means a cancel either comes first and stops the task here, or sees the
			// acquired session and cancels it.
			synchronized (this) {
				if (isCancelled()) {
					throw new CancellationException();
				}

				syncSession = CloudService.acquire();
			}

			List<? extends Folder> folderList = attachmentActivity.account.getLocalStore()
					.getPersonalNamespaces(false);
			HashSet<String> folderNames = new HashSet<String>();
			// The set makes each folder name get visited once. Only the name equal to account.getInboxFolderName()
			// is scanned.
			for (Folder folder : folderList) {
				folderNames.add(folder.getName());
			}

			// If no folder name matches the inbox, messageReferences stays null, and onPostExecute
			// publishes that null.
			attachmentInfos = new ArrayList<AttachmentInfo>();
			for (String fn : folderNames) {
				if (fn.equals(attachmentActivity.account.getInboxFolderName())) {
					List<Message> msgHeaders = syncSession
							.getMessages(attachmentActivity.account, fn);
					messageReferences = new ArrayList<MessageReference>(
							msgHeaders.size());
					for (Message msg : msgHeaders) {
						if (!msg.isSet(Flag.DELETED) && ((LocalStore.LocalMessage) msg).getAttachmentCount() != 0) {
							messageReferences.add(msg.makeMessageReference());
							
							Message message = syncSession.getMessage(attachmentActivity.account,
									fn, msg.getUid());
							
							// The shared counter is reset to 1 before each message, so
							// collectAttachments numbers that message's attachments from the
							// start.
							AttachmentManagementActivity.attachmentCounter = 1;
							
							attachmentActivity.collectAttachments(message, 0,
									message,
									attachmentActivity.account,
									attachmentInfos);
						}
					}
				}
			}

			// pendingDownloads is cleared even when no sync items come back, so entries from an
			// earlier load are not kept.
			synchronized (attachmentActivity.pendingDownloads) {
				attachmentActivity.pendingDownloads.clear();
			}

			List<SyncItem> syncItemList = attachmentActivity.localStore
					.getSyncItems(attachmentActivity.account,
							attachmentActivity.currentFolder);
			if (syncItemList != null && !syncItemList.isEmpty()) {

				// 按 uid 和附件名建立同步记录索引
				Map<String, SyncItem> syncItemMap = new HashMap<String, SyncItem>();
				for (SyncItem syncItem : syncItemList) {
					if (syncItem.isDownloading() || syncItem.isDownloaded()) {
						syncItemMap.put(
								attachmentActivity.combineKeys(syncItem.messageUid,
										syncItem.attachmentName), syncItem);
					}
				}
				syncItemList.clear();

				// 将同步记录关联到对应的附件
				for (AttachmentInfo attachmentInfo : attachmentInfos) {
					String key = attachmentInfo.remoteName;
					String uid = attachmentInfo.uid;
					// Using remove rather than get ties each sync record to at most one row. Once
					// the map is empty no later row can match, so the loop stops early.
					SyncItem syncItem = syncItemMap.remove(attachmentActivity
							.combineKeys(uid, key));

					if (syncItem == null) {
						continue;
					}

					attachmentInfo.syncState = syncItem;
					synchronized (attachmentActivity.pendingDownloads) {
						attachmentActivity.pendingDownloads.put(attachmentActivity
								.combineKeys(uid, key), attachmentInfo);
					}

					if (syncItemMap.isEmpty()) {
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			exception = e;
		} finally {
			synchronized (this) {
				if (syncSession != null) {
					CloudService.release(syncSession);
					syncSession = null;
				}
			}
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		attachmentActivity.showProgress("正在加载中....");
	}

	@Override
	protected void onPostExecute(Void result) {
		// Nothing touches the UI once the hosting activity is finishing.
		if (!attachmentActivity.activity.isFinishing()) {
			attachmentActivity.hideProgress();
			if (exception == null) {
				attachmentActivity.messageReferences = messageReferences;
				attachmentActivity.adapter.attachments = attachmentInfos;
				attachmentActivity.sortAttachments();
				attachmentActivity.refreshList();
			}
		}
	}

	@Override
	public void onCancelled() {
		synchronized (this) {
			super.onCancelled();
			if (syncSession != null) {
				syncSession.cancel();
			}
		}
	}
}
