package com.cyrovio.mailapp.corpcontact.activity;

import android.view.animation.Animation;

/** Once the search bar is in, its field takes the keyboard. */
class SearchShowListener implements Animation.AnimationListener {
    final MailContactChooseActivity fragment;

    SearchShowListener(MailContactChooseActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.searchEditText.requestFocus();
        fragment.showKeyboard(fragment.searchEditText);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
