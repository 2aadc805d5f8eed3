/*
 * Sends a click to the fragment's handleBack.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;

class CorpContactSyncClickListener implements View.OnClickListener{

	final CorpContactFragment fragment;
	
	CorpContactSyncClickListener(CorpContactFragment f){
		fragment = f;
	}
	
	@Override
	public void onClick(View v) {
		fragment.handleBack();
	}

}
