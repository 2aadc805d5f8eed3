package com.cyrovio.mail189.activity.setup;

import android.content.DialogInterface;
import android.util.Log;

import com.cyrovio.mailapp.activity.setup.AccountSetupCheckSettings;
import com.fsck.k9.Preferences;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.store.UnavailableStorageException;

/**
 * Stops the checker and the helper's requests. For a non-null account it then calls getLocalStore().delete()
 * and Preferences.a, which runs even when the delete fails. Storage and messaging errors are
 * logged so that cancelling never throws.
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
				setup.account.getLocalStore().delete();
			}
		} catch (UnavailableStorageException e)
		{
			Log.w("SetupCancelListener", "Local store unavailable", e);
		} catch (MessagingException e)
		{
			Log.w("SetupCancelListener", "Could not delete local store", e);
		}
		if(setup.account != null)
		{
			Preferences.getPreferences(setup).deleteAccount(setup.account);
		}
		
	}

}
