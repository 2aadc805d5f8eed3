/*
 * Sends a click straight to the fragment's toggleEditMode.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;

class CorpContactRefreshClickListener implements View.OnClickListener{

	final CorpContactFragment fragment;
	
	CorpContactRefreshClickListener(CorpContactFragment f){
		fragment = f;
	}
	
	@Override
	public void onClick(View v) {
		fragment.toggleEditMode();
	}

}
