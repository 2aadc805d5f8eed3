/*
 * Click handler that finishes the web page fragment's host activity, so the whole screen closes on
 * a tap.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
    final WebPageActivityFragment fragment;

    FinishClickListener2(WebPageActivityFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.activity.finish();
    }
}
