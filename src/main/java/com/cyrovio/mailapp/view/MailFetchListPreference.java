package com.cyrovio.mailapp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A list preference whose rows show a title (the entry value's label) over the entry text, with a
 * mark on the chosen row. The stored value is the row's index as a string.
 */
public class MailFetchListPreference extends ListPreference {
	String currentValue;

	public MailFetchListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	String getEntryTitle(int index) {
		return String.valueOf(getEntryValues()[index]);
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		currentValue = getValue();
		builder.setAdapter(new MailFetchListAdapter(this), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String value = String.valueOf(which);
				if (callChangeListener(value)) {
					setValue(value);
				}
				dialog.dismiss();
			}
		});
		builder.setPositiveButton(null, null);
	}
}
