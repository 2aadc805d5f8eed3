/*
 * Receives the outcome of an account settings check and turns each outcome into a runnable posted
 * to the activity's UI thread. For a corp-mail account, a successful check first looks up the
 * bound mobile number and records whether one exists.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.CorpAccount;
import com.cyrovio.mailapp.activity.setup.SetupCheckCallback;
import com.cyrovio.mailapp.corpmailapi.CorpMailApi;

class AccountCheckCallback implements SetupCheckCallback {
	
	final MailSetCustomActivity activity;
	
	AccountCheckCallback(MailSetCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAccountRejected() {
		activity.runOnUiThread(new DismissDialogRunnable(this));
	}

	@Override
	public void onFailure(int messageId) {
		activity.runOnUiThread(new FocusUserFieldRunnable(this));
	}

	@Override
	public void onError() {
		activity.runOnUiThread(new CheckFailureRunnable(this));
	}

	@Override
	public void onComplete() {
		
    	// Only corp-mail accounts query the bound phone, and the lookup runs on the calling thread
    	// before the success runnable is posted.
    	if(((CorpAccount)activity.account).getCorpMail()) {
    		if(activity.corpMailApi == null) {
    			activity.corpMailApi = CorpMailApi.create(activity.account);
    		}
    		try {
				String emailAccount = activity.corpMailApi.getEmailAccount(activity.account.getEmail());
				activity.boundMobile = activity.corpMailApi.getBoundMobile(emailAccount);
				if (activity.boundMobile == null){
					activity.boundMobile = "";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Empty means no phone is bound; after a lookup exception, the boundMobile value
			// already on the activity decides the flag.
			if(activity.boundMobile.equals("")) {
				((CorpAccount)activity.account).setPhoneBound(false);
			} else {
				((CorpAccount)activity.account).setPhoneBound(true);
			}
    	}
		
        activity.runOnUiThread(new CheckSuccessRunnable(this));
	}

}
