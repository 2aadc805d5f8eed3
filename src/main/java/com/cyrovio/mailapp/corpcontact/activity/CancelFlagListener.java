/*
 * Dialog cancel listener that sets the edit activity's modified flag to false, so after a cancel
 * the activity treats the form as unmodified.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.content.DialogInterface;

/**
 * 
 * @Title: CancelFlagListener
 * @Package com.cyrovio.mailapp.corpcontact.activity
 * @Description:取消标记
 */

class CancelFlagListener implements DialogInterface.OnCancelListener {
	final MailContactEditActivity activity;
	
	CancelFlagListener(MailContactEditActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCancel (DialogInterface dialog) {
		activity.modified = false;
	}
	
}
