/*
 * Shows the authentication failure dialog on the UI thread, passing the exception message or an
 * empty string when it is null. Corporate accounts get the password message and an extra
 * callback.onFailure(1); other accounts get the general authentication message.
 */
package com.cyrovio.mailapp.activity.setup;

import com.cyrovio.mailapp.StringRes;
import com.fsck.k9.mail.AuthenticationFailedException;

class AuthFailedRunnable implements Runnable
{
	
	final AccountSetupCheckSettings settings;
	final AuthenticationFailedException afe;

	AuthFailedRunnable(AccountSetupCheckSettings settings_
			, final AuthenticationFailedException afe_)
	{
		settings = settings_;
		afe = afe_;
	}
	
	@Override
	public void run()
	{
		if (settings.isCorpAccount)
		{
			settings.showFailure(StringRes.account_setup_failed_dlg_password_message_fmt
					, new Object[] {
					(afe.getMessage() == null ? "" : afe.getMessage()) });
			settings.callback.onFailure(1);
		}
		else
		{
			settings.showFailure(StringRes.account_setup_failed_dlg_auth_message_fmt
					, new Object[] {
					(afe.getMessage() == null ? "" : afe.getMessage()) });
		}
	}
}
