/*
 * Dialog listener that finishes the edit activity when the user confirms; cancelClicked does
 * nothing, so the activity stays open on cancel.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.activity.DialogClickListener;

/**
 * 
 * @Title: FinishOnYesListener
 * @Package com.cyrovio.mailapp.corpcontact.activity
 * @Description:对话框确认事件监听
 */

class FinishOnYesListener implements DialogClickListener {
	final MailContactEditActivity activity;
	
	FinishOnYesListener(MailContactEditActivity activity){
		this.activity = activity;
	}
	
	
	@Override
	public void cancelClicked(TextView ta_clicked) {
		
	}

	@Override
	public void yesClicked(TextView ta_clicked, Dialog father) {
		activity.finish();
	}

}
