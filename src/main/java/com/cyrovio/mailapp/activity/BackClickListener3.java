/*
 * Makes a click act like the system back key on the Accounts screen.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {
	
	final Accounts activity;
	
	BackClickListener3(Accounts activity) {	
      this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
