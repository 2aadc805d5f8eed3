package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;
import android.widget.AdapterView;

/** A tap on a row checks or unchecks it. */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final MailContactChooseActivity fragment;

    ItemClickListener(MailContactChooseActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onBindItem(view, (ContactListItem) fragment.contactAdapter.getItem(position));
    }
}
