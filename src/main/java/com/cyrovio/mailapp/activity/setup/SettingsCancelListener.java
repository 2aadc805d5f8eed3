/*
 * Turns cancelling the failure dialog into callback.onError, so dismissing it without confirming
 * ends the check the same way as confirming.
 */
package com.cyrovio.mailapp.activity.setup;

import android.content.DialogInterface;

class SettingsCancelListener implements DialogInterface.OnCancelListener
{

	final AccountSetupCheckSettings settings;
	
	SettingsCancelListener(AccountSetupCheckSettings settings_)
	{
		settings = settings_;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		// 监听Dialog取消（手机back时会触发），给调用者回调
		settings.callback.onError();
	}
}
