package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

/** Buttons of the dialogs DialogHelper builds. The cancel button closes its dialog; yes leaves that to the listener. */
public interface DialogClickListener {
	void cancelClicked(TextView view);

	/** view is the pressed button, or the text field of an input dialog. */
	void yesClicked(TextView view, Dialog dialog);
}
