package com.cyrovio.mail189.activity.setup;

import android.content.DialogInterface;

import com.cyrovio.mailapp.activity.setup.AccountSetupCheckSettings;
import com.fsck.k9.Preferences;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.store.UnavailableStorageException;

/**
 * Stops the checker and the helper's requests. For a non-null account it then calls P().delete()
 * and Preferences.a. Storage and messaging errors are swallowed so that cancelling never throws.
 */
class SetupCancelListener implements DialogInterface.OnCancelListener {
    final M189AccountSetup setup;
    final AccountSetupCheckSettings checker;
	SetupCancelListener(M189AccountSetup M189AccountSetup,
			AccountSetupCheckSettings checker2) {
        this.setup = M189AccountSetup;
        this.checker = checker2;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
        checker.cancel();
		setup.getUtilHelper().cancelAll();
		try
		{
			if(setup.account != null)
			{
				setup.account.P().delete();
				Preferences.a(setup).a(setup.account);
			}
		} catch (UnavailableStorageException e)
		{
		} catch (MessagingException e)
		{}
		
	}

}
