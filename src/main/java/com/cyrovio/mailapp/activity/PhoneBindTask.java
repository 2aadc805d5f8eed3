/*
 * Looks up, in the background, the mobile number bound to the account's corp mailbox and opens the
 * matching screen. That is the bind screen when no number is bound, or otherwise the message
 * screen with the mailbox account and number. A progress indicator covers the lookup and is
 * removed on finish or cancel.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;

import com.cn21.android.utils.PhoneUtils;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cyrovio.mailapp.corpmailapi.CorpMailApi;

class PhoneBindTask extends AsyncLoadTask<Void, Void, String> {
	
	private Exception exception;
	
	final MailSetCustomActivity activity;
	
	PhoneBindTask(MailSetCustomActivity activity, CloudClient cloudClient) {
		super(cloudClient);
		this.activity = activity;
	}
	
	
	@Override
	protected String doInBackground(Void... v) {
		// The API object is created once and kept on the activity, where AccountCheckCallback
		// shares it.
		if(activity.corpMailApi == null) {
			activity.corpMailApi = CorpMailApi.create(activity.account);
		}
		String mobile = null;
		try {
			// Stored on the activity because onPostExecute reads it for the intent extras.
			activity.emailAccount = activity.corpMailApi.fetchEmailAccount(activity.account.getEmail()); 	
			mobile  = activity.corpMailApi.getBoundMobile(activity.emailAccount);
			if(mobile != null) {
				return mobile;
			}
			mobile =  "";
		} catch (Exception e) {
			exception = e;
		}
		
		// A null result means the lookup threw, and an empty one means no phone is bound.
		return mobile;
	}

	@Override
	protected void onPreExecute() {
        activity.showProgress("正在加载中....");
	}

	@Override
	protected void onPostExecute(String result) {
		if(!activity.isFinishing()) {
			activity.dismissProgress();
			if(result == null) {
				PhoneUtils.showToast(activity, "查询绑定手机号失败");
				return;
			}
			Intent intent;
			if(result.equals("")) {
				intent = new Intent(activity, PhoneBindActivity.class);
			} else {
				intent = new Intent(activity, PhoneBindMsgActivity.class);
				intent.putExtra("emailAccount", activity.emailAccount);
		        intent.putExtra("mobile", result);
			}
			intent.putExtra("account", activity.accountUuid);
	        activity.startActivity(intent);
		}
	}
	
	@Override
	public void cancel() {
		super.cancel();
		activity.dismissProgress();
	}

}
