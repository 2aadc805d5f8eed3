/*
 * Long-pressing a contact row opens a list dialog titled with the contact's name, offering compose
 * and conversation; ContactOptionDialogListener acts on the choice.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.activity.DialogHelper;
import com.cyrovio.mailapp.corpcontact.activity.AbsCorpContactFragment.CorpInfoHolder;

import java.util.ArrayList;

class CorpContactItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final CorpContactFragment fragment;
	
	CorpContactItemLongClickListener(CorpContactFragment f){
		fragment = f;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		CorpInfoHolder holder = (CorpInfoHolder) fragment.adapter.getItem(position);

		if (!holder.isGroup) {
			String title = holder.getContactName();
			// The order of these two items fixes the positions that ContactOptionDialogListener
			// switches on: 0 composes and 1 opens the conversation.
			ArrayList<String> items = new ArrayList<String>();
			items.add("写邮件");
			items.add("往来邮件");
			DialogHelper.showListDialog(fragment.hostActivity, title, true, items, new ContactOptionDialogListener(fragment, holder));
		}
        // True is returned even for group rows, which show no dialog, so every long press is
        // consumed and no item click follows it.
        return true;
    }

}
