/*
 * Handles the failure dialog's confirm button: it dismisses the dialog and reports onError to the
 * setup callback, while the cancel button does nothing here.
 */
package com.cyrovio.mailapp.activity.setup;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.activity.DialogClickListener;

class ConfirmDialogListener implements DialogClickListener
{

	final AccountSetupCheckSettings settings;
	
	ConfirmDialogListener(AccountSetupCheckSettings settings_)
	{
		settings = settings_;
	}
	@Override
	public void yesClicked(TextView btn, Dialog dlg)
	{
		dlg.dismiss();
		settings.callback.onError();
	}

	@Override
	public void cancelClicked(TextView btn)
	{
		
	}
}
