package com.cyrovio.mailapp.corpcontact.activity;

import android.view.animation.Animation;

/** Once the search bar is gone, the query is cleared (the full list returns) and the keyboard hides. */
class SearchHideListener implements Animation.AnimationListener {
    final MailContactChooseActivity fragment;

    SearchHideListener(MailContactChooseActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.searchEditText.setText("");
        fragment.hideKeyboard();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
