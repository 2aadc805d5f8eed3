/*
 * When the attached animation ends, focuses the search field and opens the soft keyboard for it;
 * the start and repeat callbacks do nothing.
 */
package com.cyrovio.mailapp.fragment;

import android.view.animation.Animation;

class FocusAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final MessageListFragment fragment;

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Focus is requested first so the keyboard opens for the field that now holds focus.
        this.fragment.searchEditText.requestFocus();
        this.fragment.showKeyboard(this.fragment.searchEditText);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    FocusAnimationListener(MessageListFragment messageListFragment)
    {
        fragment = messageListFragment;
    }
}
