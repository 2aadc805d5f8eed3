/*
 * Callback interface with one no-argument method, onTrigger, that returns nothing.
 */
package com.cyrovio.mailapp.view;

public interface OnActionListener {
	public void onTrigger();
}
