package com.cyrovio.mailapp.activity.setup;

import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.activity.DialogHelper;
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
    // With a recorded certificate chain the user may accept it and check again. Otherwise the
    // server message is shown at once with the exception's text.
    if (TrustManagerFactory.getLastCertChain() != null)
    {
      DialogHelper.showConfirmDialog(settings.activity, settings.activity.getString(StringRes.account_setup_failed_dlg_title),
              settings.activity.getString(StringRes.account_setup_failed_dlg_certificate_message_fmt, cve.getMessage()),
              "接受", "取消", new AcceptCertificateListener(this, TrustManagerFactory.getLastCertChain()));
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
