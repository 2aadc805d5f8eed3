/*
 * Holds one icon view reference alongside the navigation fragment it belongs to.
 */
package com.cyrovio.mailapp.fragment;

import android.widget.ImageView;

class ViewHolder {

    ImageView icon;
    final MainActivityNavigationFragment fragment;

    ViewHolder(MainActivityNavigationFragment fragment) {
        this.fragment = fragment;
    }
}
