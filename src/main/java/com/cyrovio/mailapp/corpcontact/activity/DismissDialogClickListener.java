/*
 * Click handler that only dismisses the dialog given at construction, with no other action.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements android.view.View.OnClickListener
{
	final PersonalContactActivity activity;
	final Dialog dialog;

	DismissDialogClickListener(PersonalContactActivity personalcontactactivity, Dialog dialog1)
	{
		activity = personalcontactactivity;
		dialog = dialog1;
	}

	public void onClick(View view)
	{
		// The dialog is dismissed whichever view was clicked.
		dialog.dismiss();
	}
}
