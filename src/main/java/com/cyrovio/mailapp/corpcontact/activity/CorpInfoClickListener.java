/*
 * Click handler bound to one CorpInfoHolder: each click flips that holder's selection in the
 * fragment and redraws the list so the row checkboxes follow the new state.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;

class CorpInfoClickListener implements View.OnClickListener{
	
	final AbsCorpContactFragment contactFragment;
	
	private  AbsCorpContactFragment.CorpInfoHolder holder = null;
	public CorpInfoClickListener(AbsCorpContactFragment contactFragment,AbsCorpContactFragment.CorpInfoHolder holder){
		this.contactFragment=contactFragment;
		this.holder=holder;
	}
	

	@Override
	public void onClick(View v) {
		contactFragment.toggleSelected(holder);
		contactFragment.adapter.notifyDataSetChanged();
	}

}
