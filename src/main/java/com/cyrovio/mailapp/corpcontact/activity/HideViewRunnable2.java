/*
 * Hides the fragment's currentCharView when run; it has to run on the UI thread because it changes
 * a view.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;

class HideViewRunnable2 implements Runnable {
	final AbsCorpContactFragment contactFragment;
	
	HideViewRunnable2(AbsCorpContactFragment contactFragment){
		this.contactFragment=contactFragment;
	}

	@Override
	public void run() {
		contactFragment.currentCharView.setVisibility(View.GONE);

	}
	
};
