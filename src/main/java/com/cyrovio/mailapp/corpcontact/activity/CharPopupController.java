package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;

/** Hides the letter pop-up of the side bar. */
class CharPopupController implements Runnable {
    final MailContactChooseActivity fragment;

    CharPopupController(MailContactChooseActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.charPopup.setVisibility(View.INVISIBLE);
    }
}
