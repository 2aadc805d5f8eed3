/*
 * Click handler that forwards the click to the fragment's NavCallback. When no callback is set,
 * the click is ignored.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class NavClickListener implements View.OnClickListener {
    final NavigationFunctionBaseFragment fragment;

    NavClickListener(NavigationFunctionBaseFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        if (fragment.callback != null) {
            fragment.callback.onAction();
        }
    }
}
