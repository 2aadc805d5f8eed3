/*
 * Handles the confirm button of MainActivity's confirm dialog.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cyrovio.mailapp.FeatureFlags;
import com.cyrovio.mailapp.MailCorpApp;
import com.eshore.network.stat.NetStat;

class ConfirmClickListener implements View.OnClickListener {
	final MainActivity activity;

	ConfirmClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.confirmDialog.dismiss();
    	activity.dialogShowing = false;
    	if(FeatureFlags.isNetStatEnabled()){
			NetStat.onEvent("0000020003", null, null);
		}
    	// A checked box stores false in startConfirm, and an unchecked box stores true.
    	if(activity.confirmCheckBox.isChecked()){
    		MailCorpApp.startConfirm = false;
    	} else{
    		MailCorpApp.startConfirm = true;
    	}
    	
    	// While the agreement flag is set, the agreement is shown next. Otherwise the account
    	// check runs if readyToStart is set, and startMain follows.
    	if (MailCorpApp.showAgreementPage) {
    		activity.showAgreement();
    	} else {
    	    if (activity.readyToStart) {
    	            activity.tryStartAccountCheck();
    	    }
    		activity.startMain();
    	}
	}
}
