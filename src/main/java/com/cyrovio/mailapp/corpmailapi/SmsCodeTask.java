/*
 * Requests an SMS verification code for a phone number in the background and shows a toast when
 * the request fails. The constructor registers the task with the manager, and onPostExecute
 * removes it. The result is null on success and the exception text otherwise.
 */
package com.cyrovio.mailapp.corpmailapi;

import android.widget.Toast;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.corpmailapi.exception.CorpMailAPIException;
import com.fsck.k9.Account;
import com.fsck.k9.K9;

import java.io.IOException;
import java.util.concurrent.CancellationException;

public class SmsCodeTask extends AsyncLoadTask<Void, Void, String> {

	private String mobile;
	private CorpMailApi api = null;
	private Account account;
	private CloudClient listener;
	
	public SmsCodeTask(CloudClient manager, String mobile, CorpMailApi corpApi, Account account) {
		super(manager);
		this.mobile = mobile;
		this.api = corpApi;
		this.account = account;
		if(manager!=null){
			this.listener = manager;
			this.listener.addTask(this);
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		if(api != null){
			try {
				String emailAcct = api.fetchEmailAccount(account.getEmail());
				api.requestSmsCode(emailAcct, mobile);
			} catch (CancellationException e1) {
				e1.printStackTrace();
			} catch (CorpMailAPIException e1) {
				e1.printStackTrace();
				return e1.toString();
			} catch (IOException e1) {
				e1.printStackTrace();
				return e1.toString();
			}
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(String result) {
		if(listener!=null){
			listener.removeTask(this);
		}
		// The toast uses the global K9.app context and is skipped when that context is null.
		if (result != null && K9.app != null) {
			PhoneUtils.showToast(K9.app, "获取验证码失败", Toast.LENGTH_SHORT);
		}
		super.onPostExecute(result);
	}

}
