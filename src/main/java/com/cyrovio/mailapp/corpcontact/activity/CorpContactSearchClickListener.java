/*
 * Sends a click to the fragment's exitSearch.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;

class CorpContactSearchClickListener implements View.OnClickListener{
	final CorpContactFragment fragment;
	
	CorpContactSearchClickListener(CorpContactFragment f){
		fragment = f;
	}
	
	public void onClick(View v) {
		fragment.exitSearch();
	}

}
