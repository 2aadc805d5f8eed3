/*
 * Single-method callback that NavClickListener invokes when its view is clicked.
 */
package com.cyrovio.mailapp.fragment;

public interface NavCallback {
    void onAction();
}
