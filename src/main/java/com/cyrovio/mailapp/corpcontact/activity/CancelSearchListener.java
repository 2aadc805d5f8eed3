package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;

class CancelSearchListener implements View.OnClickListener {
    final MailContactChooseActivity fragment;

    CancelSearchListener(MailContactChooseActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideSearch();
    }
}
