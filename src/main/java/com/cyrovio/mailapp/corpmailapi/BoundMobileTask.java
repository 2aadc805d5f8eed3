/*
 * Looks up the phone number bound to a mail address in the background and passes it to a
 * ResultCallback. The constructor registers the task with the manager. setCallback must be called
 * before the task completes, because onPostExecute calls the callback without a null check.
 */
package com.cyrovio.mailapp.corpmailapi;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cyrovio.mailapp.corpmailapi.exception.CorpMailAPIException;

import java.io.IOException;
import java.util.concurrent.CancellationException;

public class BoundMobileTask extends AsyncLoadTask<Void, Void, String> {

	private CorpMailApi api = null;
	private ResultCallback callback;
	private CloudClient listener;
	private String email;
	
	public BoundMobileTask(CloudClient manager, CorpMailApi api, String email) {
		super(manager);
		this.api = api;
		this.email = email;
		if(manager!=null)
		{
			this.listener = manager;
			this.listener.addTask(this);
		}
	}
	
	@Override
	protected String doInBackground(Void... params) {
		String result = null;
		if (api != null) {
			try {
				// Any caught failure, or a null api, leaves the result null for the callback.
				String emailAcct = api.fetchEmailAccount(email);
				String mobile = api.getBoundMobile(emailAcct);
				// "" when no phone is bound; null is left for a failed lookup.
				result = mobile != null ? mobile : "";
			} catch (CancellationException e1) {
				e1.printStackTrace();
			} catch (CorpMailAPIException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return result;
	}
	
	public void setCallback(ResultCallback callback){
		this.callback = callback;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		callback.onResult(result);
	}

}
