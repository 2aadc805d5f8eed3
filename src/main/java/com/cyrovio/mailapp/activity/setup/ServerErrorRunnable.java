/*
 * Shows the server-error failure dialog for any unexpected Throwable from the check, using its
 * message or an empty string when the message is null.
 */
package com.cyrovio.mailapp.activity.setup;

import com.cyrovio.mailapp.StringRes;

class ServerErrorRunnable implements Runnable
{

	final AccountSetupCheckSettings settings;
	final Throwable t;

	ServerErrorRunnable(AccountSetupCheckSettings settings_
			, Throwable t_)
	{
		settings = settings_;
		t = t_;
	}
	
	@Override
	public void run()
	{
		settings.showFailure(StringRes.account_setup_failed_dlg_server_message_fmt
				, new Object[] {
				(t.getMessage() == null ? "" : t.getMessage()) });
	}
}
