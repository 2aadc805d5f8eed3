/*
 * Adds or updates one contact in the background, depending on adding, then reports the outcome on
 * the edit activity. doInBackground records the outcome in resultCode, error and errorMessage
 * instead of returning it, and onPostExecute reads those fields to pick a toast. On success the
 * activity finishes and the contact-modified action is broadcast.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.app.Activity;
import android.content.Intent;

import com.cn21.android.util.AsyncFramework;
import com.cyrovio.mailapp.businessact.data.CorpMailApiException;
import com.cyrovio.mailapp.corpcontact.personalcontact.ContactApiClient;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManDetail;
import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;

import java.io.IOException;
import java.util.concurrent.CancellationException;

/**
 * 
 * @Title: SaveContactTask
 * @Package com.cyrovio.mailapp.corpcontact.activity
 * @Description:保存修改
 */

class SaveContactTask extends AsyncFramework<LinkManDetail, Void, Void> {
	final MailContactEditActivity activity;
	/**
	 * True calls addContact and false calls updateContact; the flag also selects the dialog and
	 * toast texts.
	 */
	boolean adding = false;
	/**
	 * Holds the caught exception so onPostExecute can inspect its error code; it stays null on
	 * success.
	 */
	Exception error ;
	private String errorMessage = "";
	// -1 表示成功，1 表示取消，2 表示异常
	int resultCode = Activity.RESULT_OK;

	public SaveContactTask(MailContactEditActivity activity, boolean adding) {
		super();
		this.activity = activity;
		this.adding = adding;
	}

	@Override
	protected Void doInBackground(LinkManDetail... params) {

		LinkManDetail contact = params[0];
		try {
			if (activity.contactApi == null) {
				activity.contactApi = new ContactApiClient(activity, activity.account);
			}
			synchronized (this) {
				if (isCancelled())
					throw new CancellationException();
			}
			if (adding) {
				activity.contactApi.addContact(contact);
			}else{
				activity.contactApi.updateContact(contact);
			}
		} catch (CancellationException e) {
			// 1 marks a cancel, which onPostExecute handles by returning without a toast.
			resultCode = 1;
			error = e;
			errorMessage = e.getMessage();
		}  catch (ContactResponseException e) {
			error = e;
			// 2 marks a failed request; IO errors get the same code.
			resultCode = 2;
			errorMessage = e.getMessage();
		} catch (IOException e) {
			error = e;
			resultCode = 2;
			errorMessage = e.getMessage();
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		if (adding)
			activity.showProgressDialog("即将完成联系人的添加，请稍候...", false);
		else
			activity.showProgressDialog("正在同步通讯录联系人信息的修改，请稍候...", false);
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Void result) {
		// Once the activity is finishing, no toast or broadcast is produced, even after a
		// successful save.
		if (activity.isFinishing())
			return;
		activity.getUtilHelper().removeTask(this);
		super.onPostExecute(result);
		activity.dismissProgressDialog();
		boolean needSyncSummaryCache = false;

		if (adding) {
			if (resultCode == Activity.RESULT_OK) {
				activity.showToast("创建联系人成功!", 1);
				((Activity) (activity.context)).finish();
				needSyncSummaryCache = true;
			} else if (resultCode == 1) {
				return;
			} else {
				// Error code 0x09 gets the same-name message, and every other failure gets the
				// general one.
				if (error instanceof CorpMailApiException
						&& ((CorpMailApiException) error).getErrorCode() == 0x09) {
					activity.showToast("存在相同姓名的，创建联系人失败!", 1);
				} else {
					activity.showToast("创建联系人失败，请重新操作!", 1);
				}
			}
		} else {
			if (resultCode == Activity.RESULT_OK) {
				activity.showToast("修改成功!", 0);
				// Only the update path sets RESULT_OK on the activity before finishing; the add
				// path finishes without setting a result.
				activity.setResult(Activity.RESULT_OK);
				((Activity) (activity.context)).finish();
				needSyncSummaryCache = true;
			} else if (resultCode == 1) {
				// 用户取消
				return;
			} else if (error instanceof CorpMailApiException
					&& ((CorpMailApiException) error).getErrorCode() == 0x09) {
				activity.showToast("修改姓名已存在，请重新填写...", 1);
				return;
			} else {
				activity.showToast("修改联系人信息失败，需要您的再次尝试!", 1);
			}
		}

		// The broadcast follows only a success, so receivers such as ContactModifyReceiver react
		// only to saved changes.
		if (needSyncSummaryCache) {
			Intent intent = new Intent();
			intent.setAction("com.contact.modify");
			activity.sendBroadcast(intent);
		}
	}
}
