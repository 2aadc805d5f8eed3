package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MailContactChooseActivity fragment;

    BackClickListener(MailContactChooseActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.onBackPressed();
    }
}
