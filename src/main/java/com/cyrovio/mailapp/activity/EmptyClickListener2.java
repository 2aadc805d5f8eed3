/*
 * A click handler for the more-options screen whose onClick does nothing, so clicks on its view
 * have no effect.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class EmptyClickListener2 implements View.OnClickListener {

    final MenuMoreActivity activity;

    EmptyClickListener2(MenuMoreActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {

    }
}
