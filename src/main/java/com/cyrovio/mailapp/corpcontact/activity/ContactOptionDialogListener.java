/*
 * Handles a choice in the contact option list that CorpContactItemLongClickListener shows for one
 * contact. It starts a compose or a conversation for the captured holder, then closes the dialog.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.activity.ContextMenuListener;
import com.cyrovio.mailapp.corpcontact.activity.AbsCorpContactFragment.CorpInfoHolder;

class ContactOptionDialogListener implements ContextMenuListener {
	final CorpContactFragment fragment;

	CorpInfoHolder holder;

	public ContactOptionDialogListener(CorpContactFragment fragment,
			CorpInfoHolder holder) {
		this.fragment = fragment;
		this.holder = holder;
	}

	@Override
	public void onMenuItemClick(AdapterView<?> parent, View view, int position, long id,
			Dialog dialog) {

		// Positions follow the order in which the long-click listener adds its two items: 0 is
		// compose and 1 is conversation. Any other position does nothing but still reaches the
		// dismiss below.
		switch (position) {
		case 0: {
			// composeTo takes an array of recipients, so the single holder is wrapped in a
			// one-element array.
			CorpInfoHolder[] holders = new CorpInfoHolder[1];
			holders[0] = holder;
			fragment.composeTo(holders);
			break;
		}

		case 1: {
			fragment.openConversation(holder);
			break;
		}
		}

		// The dialog is dismissed only when it is non-null and still showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
