/*
 * When the attached animation ends, empties the search field and hides the soft keyboard; the
 * start and repeat callbacks do nothing.
 */
package com.cyrovio.mailapp.fragment;

import android.view.animation.Animation;

class ClearAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final MessageListFragment fragment;

    @Override
    public void onAnimationEnd(Animation animation)
    {
        if (this.fragment.searchKeyword == null)
        {
        }
        // If SearchTextWatcher is attached to this field, clearing it makes the watcher hide the
        // group list and show the search tips again.
        this.fragment.searchEditText.setText("");
        this.fragment.hideKeyboard();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    ClearAnimationListener(MessageListFragment messageListFragment)
    {
        fragment = messageListFragment;
    }
}
