package com.cyrovio.mailapp.corpcontact.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManSummary;

import java.util.ArrayList;
import java.util.List;

/** Shows the rows whose name, address or number contains the query; an empty query shows all. */
class SearchTextWatcher implements TextWatcher {
    final MailContactChooseActivity fragment;

    SearchTextWatcher(MailContactChooseActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        ContactListAdapter adapter = (ContactListAdapter) fragment.contactAdapter;
        fragment.searchTipsView.setVisibility(text.length() == 0 ? View.VISIBLE : View.GONE);
        if (text.length() == 0) {
            adapter.items = fragment.contactItems;
        } else {
            List<ContactListItem> found = new ArrayList<ContactListItem>();
            for (ContactListItem item : fragment.contactItems) {
                LinkManSummary c = item.getContact();
                for (String field : new String[] {c.getLinkManName(), c.getPrimaryEmail(), c.getPrimaryPhoneNum()}) {
                    if (field != null && fragment.containsIgnoreCase(field, text)) {
                        found.add(item);
                        break;
                    }
                }
            }
            adapter.items = found;
        }
        adapter.notifyDataSetChanged();
    }
}
