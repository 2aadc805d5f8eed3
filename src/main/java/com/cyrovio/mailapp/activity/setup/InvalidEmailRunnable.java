/*
 * Reports an address with no mapped primary account: unless the activity is finishing, a toast
 * asks the user to confirm the address and onError is called.
 */
package com.cyrovio.mailapp.activity.setup;

import com.cn21.android.utils.PhoneUtils;

class InvalidEmailRunnable implements Runnable
{

	final AccountSetupCheckSettings settings;
	
	InvalidEmailRunnable(AccountSetupCheckSettings settings_)
	{
		settings = settings_;
	}
	
	@Override
	public void run()
	{
        if(!settings.activity.isFinishing()){
            PhoneUtils.showToast(settings.activity, "请确认邮箱帐号有效！");
            settings.callback.onError();
        }
	}
}
