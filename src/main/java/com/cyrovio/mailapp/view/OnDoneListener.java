/*
 * Callback interface with one no-argument method, onDone, that returns nothing.
 */
package com.cyrovio.mailapp.view;

public interface OnDoneListener {
	public void onDone();
}
