package com.cyrovio.mailapp.fragment;

import android.view.View;
import android.widget.AdapterView;

class AccountsItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivityNavigationFragment fragment;

    AccountsItemClickListener(MainActivityNavigationFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onAccountItemSelected(position, parent.getAdapter());
    }
}
