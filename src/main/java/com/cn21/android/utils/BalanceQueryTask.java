/*
 * Queries the SMS sending balances left for a number and reports them to SendingSmsActivity
 * through its static handler. onPreExecute zeroes the shared counters on
 * AccountEntryClickListener. doInBackground opens a session from SslSpinnerListener, sums the
 * returned items into those counters and returns either display text or a "fail" string.
 * onPostExecute turns that string into an error notice or a message carrying the text. The task
 * registers with the CloudClient when built and unregisters when the background work ends;
 * release() may cancel the open session from another thread.
 */
package com.cn21.android.utils;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cn21.sms.telecom.AccountWriter;
import com.cn21.sms.telecom.SslSpinnerListener;
import com.cn21.sms.telecom.balance.BalanceItem;
import com.cn21.sms.telecom.exception.SmsException;
import com.cyrovio.mailapp.activity.SendingSmsActivity;
import com.fsck.k9.Account;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.List;

public class BalanceQueryTask extends AsyncLoadTask<Void, Void, String> {
	private int retryCount = 0;
	private Context context = null;
	private Account account = null;
	private String number = null;
	private CloudClient callback = null;
	/**
	 * Every read or write of this session holds this object's lock, so release() can cancel it
	 * while doInBackground uses or closes it.
	 */
	private AccountWriter ise;
	public BalanceQueryTask(CloudClient client, Context context, Account account, String number) {
		super(client);
		callback = client;
    	if (this.callback != null) {
    		callback.addTask(this);
    	}
    	this.context = context;
    	this.account = account;
    	this.number = number;
	}
		
    @Override
	protected String doInBackground(Void... params) {
        String re = null;
        // A retry calls this method recursively before the failed attempt's finally runs, so this
        // closes the session the failed attempt left open.
        synchronized (this) {
            if (ise != null) {
                SslSpinnerListener.getInstance().close(ise);
                ise = null;
            }
        }
    	try {
    		// Counts attempts across the recursive retries and is reset only in finally. Example:
    		// an IOException on attempts 1 and 2 retries, and on attempt 3 the check 3 < 3 fails,
    		// so "fail" is returned.
    		retryCount++;

    		ise=SslSpinnerListener.getInstance().open(number);
    		
    		List<BalanceItem> list=ise.queryBalances(System.currentTimeMillis());

            int quota=0;//总次数:

            // The first group of account types adds into sameNetworkRemaining and the second into
            // otherNetworkRemaining. Type "03" sets todayRemaining and the daily quota, and the
            // last such item wins. Other types are ignored.
            for (int i = 0; i < list.size(); i++) {
                if ("01".equals(list.get(i).mAccountType) || "04".equals(list.get(i).mAccountType) || "06".equals(list.get(i).mAccountType)) {
                    AccountEntryClickListener.sameNetworkRemaining += list.get(i).mBalance;
                } else if ("02".equals(list.get(i).mAccountType) || "05".equals(list.get(i).mAccountType) || "07".equals(list.get(i).mAccountType)) {
                    AccountEntryClickListener.otherNetworkRemaining += list.get(i).mBalance;
                } else if ("03".equals(list.get(i).mAccountType)) {
                    AccountEntryClickListener.todayRemaining = list.get(i).mBalance;//此次查询成功,则刷新今日剩余次数的最新值
                    quota=list.get(i).mQuota;
                }
            }


            re = "本月还能发送:" + "同网" + AccountEntryClickListener.sameNetworkRemaining + "条 异网" + AccountEntryClickListener.otherNetworkRemaining  + "条 | 今日还能发送:" + AccountEntryClickListener.todayRemaining + "条/共"+quota +"条" + SendingSmsActivity.resultSuffix;

    	} catch (SmsException e) {
    		// The code is appended so onPostExecute can parse it back, e.g. "fail:5" gives error
    		// code 5.
    		re ="fail:"+e.getErrorCode();
    		e.printStackTrace();
    	} catch (SocketTimeoutException e) {
    		// Timeouts get one retry only: the first attempt runs with retryCount 1, the second
    		// with 2, and the second then returns "fail".
    		if (retryCount < 2 ) {
    			re = doInBackground();
    		} else {
    			re = "fail";
    		}
    	} catch (SocketException e) {
    		String msg = e.getMessage();
    		// A refused connection is reported at once as code -404, with no retry.
    		if(!TextUtils.isEmpty(msg) && msg.contains("Connection to http://") && msg.contains(" refused")) {
    			re = "fail:-404";
    		}else if (retryCount < 3) {
    			re = doInBackground();
    		} else {
    			re = "fail";
    		}
    	} catch(IOException  ioe) {
    		if (retryCount < 3) {
    			re = doInBackground();
    		} else {
    			re = "fail";
    		}
    	} catch (Exception e) {
    		if (retryCount < 3) {
    			re = doInBackground();
    		} else {
    			re = "fail";
    		}
    		e.printStackTrace();
    	} finally {
    		// Runs at each recursion level as it unwinds, so session closing and task removal
    		// repeat once per attempt.
    		retryCount = 0;
    		synchronized (this) {
    			if (ise != null) {
    				SslSpinnerListener.getInstance().close(ise);
    				ise = null;
    			}
    			if (callback != null) {
    				callback.removeTask(this);
    			}
    		}
    	}
		return re;    	
    }

    @Override
    protected void onPreExecute() {
    	super.onPreExecute();
    	if (SendingSmsActivity.handler != null) {
    		SendingSmsActivity.handler.sendEmptyMessage(1);
    	}
        // The counters are static and summed with +=, so they must be zeroed before each query or
        // the previous totals would carry over.
        AccountEntryClickListener.sameNetworkRemaining = 0;
        AccountEntryClickListener.otherNetworkRemaining = 0;
        AccountEntryClickListener.todayRemaining = 0;
        retryCount = 0;
    }

    @Override
    protected void onPostExecute(String result) {
    	super.onPostExecute(result);
    	if (SendingSmsActivity.handler != null) {
    		SendingSmsActivity.handler.sendEmptyMessage(2);
    	}
    	
		// A part after ":" is parsed as the int error code, otherwise -1 is used; e.g. "fail:-404"
		// gives -404 and "fail" gives -1.
		if (result.contains("fail")) {
			release();	
			int erroCode =-1;
			String cts[]=result.split(":");
			if(cts.length > 1){
				 erroCode = Integer.parseInt(cts[1]);
			}
			ErrorNotifier.showError(context, erroCode, "网络连接失败，请稍后再试", true);
			if (SendingSmsActivity.handler != null) {
				SendingSmsActivity.handler.sendEmptyMessage(3);
			}
		} else {
			if (SendingSmsActivity.handler != null) {
				// Success text is sent as message what 4 with the string as obj.
				Message msg = new Message();
				msg.what = 4;
				msg.obj = result;
				SendingSmsActivity.handler.sendMessage(msg);
			}
		}
		release();
    }

    @Override
    public void release() {
        super.release();
    	// Only cancels the session; closing stays with doInBackground, and the shared lock keeps
    	// the two from interleaving.
    	synchronized (this) {
    		if (ise != null) {
    			ise.cancel();
			}
    	}
    }
}
