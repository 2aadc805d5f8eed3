/*
 * Maps spinner positions 0 and 1 to securityType 0 and 1, and reapplies the port and security
 * defaults whenever the type changes.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.AdapterView;

class ViewModeSelectedListener implements AdapterView.OnItemSelectedListener {
	
	final MailSetCustomActivity activity;
	
	ViewModeSelectedListener(MailSetCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		switch (position) {
        case 0:
            // Selecting the current type again, for example 1 while securityType is already 1,
            // changes nothing; positions above 1 are ignored.
            if (activity.securityType != 0) {
                activity.securityType = 0;
                activity.applyPortDefaults();
                activity.applySecurityDefault();
            }
            break;
        case 1:
            if (activity.securityType != 1) {
                activity.securityType = 1;
                activity.applyPortDefaults();
                activity.applySecurityDefault();
            }
            break;
        
    }
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
