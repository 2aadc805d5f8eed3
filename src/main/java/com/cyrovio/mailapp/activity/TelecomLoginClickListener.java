/*
 * On click, runs AccountInfoLoader on the app's worker executor with TelecomAccountInfoCallback as
 * its listener.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cn21.android.utils.AccountInfoLoader;
import com.cyrovio.mailapp.MailCorpApp;

class TelecomLoginClickListener implements View.OnClickListener {
	
	final MailSetCustomActivity activity;
	
	TelecomLoginClickListener(MailSetCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        AccountInfoLoader accountInfoLoader = new AccountInfoLoader(activity, 
        		activity.getCloudClient(), true);
        accountInfoLoader.setListener(new TelecomAccountInfoCallback(this));
        // The returned task is added to the cloud client, so the cancelAll calls in the cancel
        // listeners also stop it.
        activity.getCloudClient().add(
        		accountInfoLoader.executeOnExecutor(((MailCorpApp) activity.getApplicationContext()).getWorkerExecutor()));
	}

}
