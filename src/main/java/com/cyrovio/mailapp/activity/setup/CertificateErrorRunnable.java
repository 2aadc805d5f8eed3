package com.cyrovio.mailapp.activity.setup;

import com.cyrovio.mailapp.StringRes;
import com.fsck.k9.mail.CertificateValidationException;
import com.fsck.k9.mail.store.TrustManagerFactory;

class CertificateErrorRunnable implements Runnable
{

	final AccountSetupCheckSettings settings;
	final CertificateValidationException cve;

	CertificateErrorRunnable(AccountSetupCheckSettings settings_
			, CertificateValidationException cve_)
	{
		settings = settings_;
		cve = cve_;
	}
	
	@Override
	public void run()
	{
    // With a recorded certificate chain the dialog goes through postFailure, one more handler turn
    // later. Otherwise the server message is shown at once with the exception's text.
    if (TrustManagerFactory.getLastCertChain() != null)
    {
      settings.postFailure(StringRes.account_setup_failed_dlg_certificate_message_fmt, new Object[] { cve});
    }
    else
    {
	    settings.showFailure(StringRes.account_setup_failed_dlg_server_message_fmt,
	            new Object[] {
		            (cve.getMessage() == null ? "" : cve.getMessage()),
		                });
    }
	}
}
