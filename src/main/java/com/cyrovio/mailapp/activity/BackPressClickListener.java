/*
 * Routes a view click to the compose activity's onBackPressed, so the click and the back key take
 * the same exit path.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
	final MessageCompose compose;
	BackPressClickListener(MessageCompose compose){
		this.compose = compose;
	}
    public void onClick(View v) {
    	compose.onBackPressed();
    }
}
