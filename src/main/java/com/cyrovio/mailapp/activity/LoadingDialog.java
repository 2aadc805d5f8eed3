package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.StyleIds;
import com.cyrovio.mailapp.ViewIds;

/** A spinner with a message; back cancels it. */
public class LoadingDialog extends Dialog {
	public LoadingDialog(Context context, String message) {
		super(context, StyleIds.myDialog);
		setContentView(LayoutIds.dialog_progress_layout);
		((TextView) findViewById(ViewIds.dialog_tv)).setText(message);
	}
}
