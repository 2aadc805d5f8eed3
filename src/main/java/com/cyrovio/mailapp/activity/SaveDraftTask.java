/*
 * Saves the compose draft in the background. It first uploads encrypted attachments to cloud
 * storage and adds references to them to remoteAttachments. It then builds the MIME message with
 * those references and sends a summary of it through CorpMailApi. The exception field carries any
 * failure from the worker to onPostExecute, which closes the loading dialog shown in onPreExecute.
 * onPostExecute then either reports the error or syncs the drafts folder and finishes the compose
 * screen.
 */
package com.cyrovio.mailapp.activity;

import android.util.Log;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.businessact.data.CorpMailApiException;
import com.cyrovio.mailapp.common.UploadTaskCounter;
import com.cyrovio.mailapp.corpmailapi.CorpMailApi;
import com.cyrovio.mailapp.corpmailapi.exception.CorpMailAPIException;
import com.cyrovio.mailapp.corpmailapi.model.AttachmentFile;
import com.cyrovio.mailapp.corpmailapi.model.AttachmentRef;
import com.cyrovio.mailapp.corpmailapi.model.MessageSummary;
import com.fsck.k9.controller.MessageController;
import com.fsck.k9.controller.MessagingListener;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.internet.MimeMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

class SaveDraftTask extends AsyncLoadTask<Void, Void, Void>{
	final MessageCompose compose;
	/**
	 * Last failure recorded by doInBackground; onPostExecute treats null as success.
	 */
	Exception exception;
	LoadingDialog progressDialog = null;
	/**
	 * Shared with the caller and appended to under its own lock; createMessage receives it after
	 * the uploads.
	 */
	ArrayList<AttachmentRef> remoteAttachments;
	public SaveDraftTask(MessageCompose compose,ArrayList remoteAttachments,
			CloudClient cloudClient){
		super(cloudClient);
		this.compose = compose;
		this.remoteAttachments = remoteAttachments;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		Log.d("dev", "保存草稿。。。");
		// 如果有草稿箱编辑状态时的附件(加密)，则同样保存到网盘中
		synchronized (compose.attachmentAdapter.attachments) {
			// The attachments lock is held for the whole upload loop, so
			// ComposeMessagingListener's search of the list waits until the uploads end.
			if (compose.attachmentAdapter != null) {
				if (compose.attachmentAdapter.attachments != null) {
					if (compose.attachmentAdapter.attachments.size() > 0) {
						for (MessageCompose.Attachment att : compose.attachmentAdapter.attachments) {
							if (att.encrypted) {
								AttachmentFile afile = null;
								// Each encrypted attachment gets a thumbnailPath from the shared
								// counter before its upload starts; with the counter at 4 this is
								// upload_task_4, and the counter becomes 5.
								att.thumbnailPath = "upload_task_" + UploadTaskCounter.count++;
								try {
									afile = compose.uploadAttachment(att);
								}catch(CancellationException e){
									exception = e;
									e.printStackTrace();
							   }catch (CorpMailAPIException e) {
									exception = e;
									e.printStackTrace();
								}catch (IOException e) {
									exception = e;
									e.printStackTrace();
								}
								// A successful upload stores the file key in extra, marks the
								// attachment cached and adds an upload reference built from the
								// returned file details.
								if (afile != null) {
									att.extra = afile.fileKey;
									att.cached = true;

									AttachmentRef attRef = new AttachmentRef();
									attRef.id = afile.fileKey;
									attRef.type = "upload";
									attRef.fileName = afile.fileName;
									attRef.size = afile.size;
									attRef.contentType = afile.contentType;

									synchronized (this.remoteAttachments) {
										this.remoteAttachments.add(attRef);
									}
								} else {
									// Without an uploaded file the task stops before saving; any
									// exception caught above is already recorded for
									// onPostExecute.
									return null;
								}
							}
						}
					}
				}
			}
		}
		MimeMessage message = null;
		// 保存草稿
		try {
			// A failure to build the message is stored in exception and ends the task.
			message = compose.createMessage(true, this.remoteAttachments);
		} catch (MessagingException e) {
			Log.e("k9", "Failed to create new message for send or save.", e);
			exception = e;
			return null;
		}
		// Every exception from the server call is recorded rather than thrown, so onPostExecute
		// alone decides how the save ends.
		CorpMailApi mailApi = CorpMailApi.create(compose.account);
		MessageSummary msgSummary = new MessageSummary(message);
		try {
			mailApi.sendMail(msgSummary, false, false, false, true);
		}catch(CancellationException e){
	           exception = e;
	           e.printStackTrace();
	       }catch(CorpMailAPIException e){
				// 密码错误时通知各监听者
				if(e.getErrorCode() == -100){
					for (MessagingListener acl : MessageController.getInstance(MailCorpApp.instance).getListeners())
					{
					  acl.notifyPassWordErrorException(compose.account.getUuid());
					}	
				}		
				e.printStackTrace();
				exception = e;
		}catch(Exception e){
			exception = e;
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = DialogHelper.showLoadingDialog(compose.context,
				compose.context.getResources().getString(
						StringRes.message_saved_loading));
	}
	@Override
	protected void onPostExecute(Void result) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Error code 103 only shows a message and leaves draftNeedsSaving as it was; every other
		// error shows the save-failed text.
		if (exception != null) {
			if (exception instanceof CorpMailAPIException
					&& ((CorpMailAPIException) exception).getErrorCode() == 103) {
				PhoneUtils.showMessage(compose.context,"can not find the orignal mail,and the mail saved in draft");
			}else{
				PhoneUtils.showMessage(
						compose.context,
						compose.context.getResources().getString(
								StringRes.message_saved_failed));
				// 如果保存草稿没有成功，做好标记
				compose.draftNeedsSaving = true;
			}
		} else {
			//保存草稿箱成功，同步草稿箱
			MessageController.getInstance(compose.getApplication())
					.synchronizeMailbox(compose.account, compose.account.getDraftsFolderName(), null, null);
			PhoneUtils.showMessage(
					compose.context,
					compose.context.getResources().getString(
							StringRes.message_saved_toast));
			// The compose screen closes only after a save that recorded no exception.
			compose.finish();
		}	
	}
}
