package com.cyrovio.mailapp.corpcontact.activity;

import android.content.Context;

import com.cyrovio.mailapp.view.ContextIndexItem;

/** The search button of the title bar. */
class NavCallback extends ContextIndexItem {
    final MailContactChooseActivity fragment;

    NavCallback(MailContactChooseActivity fragment, Context context, int index) {
        super(context, index);
        this.fragment = fragment;
    }

    @Override
    public void reset() {
        super.reset();
        fragment.showSearch();
    }
}
