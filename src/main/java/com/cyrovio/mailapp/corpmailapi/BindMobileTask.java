/*
 * Binds a phone number to the corporate mail account in the background and reports the outcome
 * with toasts. onPreExecute opens a progress dialog, and cancelling that dialog cancels the task.
 * doInBackground first checks for an already bound number and sends the number and SMS code only
 * when none is found. It leaves its outcome in bindStatus, exception and apiException for
 * onPostExecute to read.
 */
package com.cyrovio.mailapp.corpmailapi;

import android.app.Activity;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.CorpAccount;
import com.cyrovio.mailapp.activity.Accounts;
import com.cyrovio.mailapp.activity.DialogHelper;
import com.cyrovio.mailapp.activity.LoadingDialog;
import com.cyrovio.mailapp.corpmailapi.exception.CorpMailAPIException;
import com.cyrovio.mailapp.corpmailapi.model.SmsActivation;
import com.fsck.k9.Account;

import java.io.IOException;
import java.util.concurrent.CancellationException;

public class BindMobileTask extends AsyncLoadTask<Void, Void, SmsActivation> {

	private String mobile;
	private String code;
	private String bindStatus;
	private CorpMailApi api;
	private Account account;
	
	LoadingDialog progressDialog = null;
	private Activity activity;
	private CloudClient listener;
	
	private Exception exception;
	private CorpMailAPIException apiException;
	
	/**
	 * Server error code that onPostExecute reports as an invalid SMS verification code.
	 */
	private int expectedErrorCode = 24;
	public BindMobileTask(CloudClient manager, CorpMailApi api, Activity activity, String mobile, String code, Account account) {
		super(manager);
		this.mobile = mobile;
		this.code = code;
		this.api = api;
		this.account = account;
		this.activity = activity;
		if(manager!=null){
			this.listener = manager;
		}
	}

	@Override
	protected SmsActivation doInBackground(Void... params) {
		SmsActivation result = null;
		if(api != null){
			String emailAcct = null;
			String status;
			try {
				// A failure here ends the task with a null result and exception set, which
				// onPostExecute reports as a generic bind failure.
				emailAcct = api.fetchEmailAccount(account.getEmail());
				status = api.getBoundMobile(emailAcct);
			} catch (CancellationException e){
				e.printStackTrace();
				exception = e;
				return result;
			}catch (CorpMailAPIException e) {
				e.printStackTrace();
				exception = e;
				return result;
			} catch (IOException e) {
				e.printStackTrace();
				exception = e;
				return result;
			}
			if(status == null)
				status = "";
			// A bound number means the mailbox is bound on another device; no new binding is sent.
			if(!status.equals(""))
				bindStatus = "-12345678900";
			else try {
				result = api.bindMobile(emailAcct, mobile, code);
			} catch (CancellationException e){
				exception = e;
			}catch (CorpMailAPIException e) {
				// API errors are also kept on their own so that their error code can be compared
				// with expectedErrorCode.
				apiException = e;
				exception = e;
			} catch (IOException e) {
				exception = e;
			}
		}
		return result;
	}
	
	@Override
	protected void onPreExecute() {
		showProgress("正在绑定....");
	}

	@Override
	protected void onPostExecute(SmsActivation result) {
		if(listener!=null){
			listener.removeTask(this);
		}
		dismissProgress();
		if(!activity.isFinishing()){
			// This is true only when doInBackground assigned this same literal marker.
			if(bindStatus == "-12345678900"){
				PhoneUtils.showToast(activity, "该邮箱已经在其他终端被绑定");
				activity.finish();
			}else if(exception == null){
				((CorpAccount)account).setPhoneBound(true);
				PhoneUtils.showToast(activity, "绑定成功");
				Accounts.listAccounts(activity);
				activity.finish();
			}else{
				// Error code 24 gives a toast asking for a new code; every other failure gives a
				// generic bind-failed toast.
				if(apiException != null && apiException.getErrorCode() == expectedErrorCode)
					PhoneUtils.showToast(activity, "验证码无效，请重新获取");
				else
					PhoneUtils.showToast(activity, "绑定失败");	
			}
		}
	}
	
	public void showProgress(String msg){
		// Reuses an existing hidden dialog. Otherwise it builds a new one whose cancel listener
		// cancels this task.
		if(progressDialog != null &&!progressDialog.isShowing()){
			progressDialog.show();
		}else{
			progressDialog = DialogHelper.createProgressDialog(activity, msg);
			progressDialog.setOnCancelListener(new BindCancelListener(this));
		}
	}
	
	@Override
	public void cancel() {
		super.cancel();
		dismissProgress();
	}

	public void dismissProgress(){
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
}
