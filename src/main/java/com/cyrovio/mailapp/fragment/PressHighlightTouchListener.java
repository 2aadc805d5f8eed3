/*
 * Gives a view a pressed background color while a finger is down and clears it when the touch ends
 * or is cancelled. The highlighted view is the one passed to the constructor, which need not be
 * the view that received the touch.
 */
package com.cyrovio.mailapp.fragment;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.cyrovio.mailapp.ColorResources;

class PressHighlightTouchListener implements View.OnTouchListener {
    View view;

    final MessageListFragment fragment;

    public PressHighlightTouchListener(MessageListFragment fragment,
                                       View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Other actions such as move leave the current background unchanged.
            case MotionEvent.ACTION_DOWN:
                view.setBackgroundColor(fragment.getResources().getColor(
                        ColorResources.bottom_button_view_press_bg));
                view.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setBackgroundColor(Color.TRANSPARENT);
                view.invalidate();
                break;

        }
        // Returning false leaves the event unconsumed, so click listeners on the touched view
        // still receive it.
        return false;
    }
}
