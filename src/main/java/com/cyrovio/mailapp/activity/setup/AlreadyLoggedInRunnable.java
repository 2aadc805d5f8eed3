/*
 * UI-thread step for an address whose mapped primary account is already stored as an account:
 * unless cancelled, it deletes the new account if deleteOnFailure is set, shows a toast and calls
 * onAccountRejected.
 */
package com.cyrovio.mailapp.activity.setup;

import com.cn21.android.utils.PhoneUtils;

class AlreadyLoggedInRunnable implements Runnable
{

	final AccountSetupCheckSettings settings;
	
	AlreadyLoggedInRunnable(AccountSetupCheckSettings settings_)
	{
		settings = settings_;
	}
	
	@Override
	public void run()
	{
	    if(!settings.isCancelled()){
            if(settings.deleteOnFailure){
                settings.deleteAccount(settings.account);
            }
            PhoneUtils.showToast(settings.activity, "你已经使用主账号登录，请不要重复登录");
            settings.callback.onAccountRejected();
        }
	}
}
