/*
 * Fetches a game entry for an account in the background, saves the content its value URL points to
 * into savePath, and reports back through a Handler. The constructor registers the task with the
 * manager, and onPostExecute removes it. doInBackground resolves the mail account, calls playGame
 * and saves the content when the URL is non-empty. onPostExecute then posts the entry as message
 * 1, or an empty message 0 when there is no entry.
 */
package com.cyrovio.mailapp.corpmailapi;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cn21.android.utils.ImageFileCache;
import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.corpmailapi.exception.CorpMailAPIException;
import com.cyrovio.mailapp.corpmailapi.model.ValueEntry;
import com.fsck.k9.Account;

import java.io.IOException;
import java.util.concurrent.CancellationException;

public class LogoFetchTask extends AsyncLoadTask<Void, Account, ValueEntry>{

	private CloudClient manager = null;
	private Context context;
	private Handler handler = null;
	private GamePlayApi api = null;
	private String savePath = null;
	private Account account;
	
	public LogoFetchTask(CloudClient manager, Context context, String savePath,GamePlayApi api,Handler handler,Account account)
	{
		super(manager);
		this.context = context;
		this.savePath = savePath;
		this.handler = handler;
		this.api = api;
		this.account = account;
		if(manager!=null)
		{
		    this.manager = manager;
		    this.manager.addTask(this);
		}
	}
	
	@Override
	protected ValueEntry doInBackground(Void... params) 
	{
		if (api != null) {
		    try {
				String emailAcct = api.fetchEmailAccount(account.getEmail());
				ValueEntry result = api.playGame(emailAcct);
				// The entry is returned even when its value is empty and nothing is saved; any
				// caught failure returns null instead, which becomes message 0.
				if (result != null){
					String url = result.value;
					if ( !TextUtils.isEmpty(url) ){
						ImageFileCache adCache = new ImageFileCache(context.getString(StringRes.ad_picture));
						adCache.saveUrlContent(url, savePath);
					}
				}
				return result;
			} catch (CancellationException e1) {
				e1.printStackTrace();
			} catch (CorpMailAPIException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
		}

		return null;
	}
	
	@Override
	protected void onPostExecute(ValueEntry result) 
	{
		if(manager!=null)
		{
			manager.removeTask(this);
		}
		// With no handler, the result is dropped.
		if(handler!=null)
		{
			if(result!=null)
			{
				Message msg = Message.obtain();
				msg.obj = result;
				msg.what = 1;
				handler.sendMessage(msg);
			}else{
				handler.sendEmptyMessage(0);
			}
		}
		super.onPostExecute(result);
	}
}
