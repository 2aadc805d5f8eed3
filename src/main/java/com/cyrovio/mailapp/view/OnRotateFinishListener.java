/*
 * Callback interface with one no-argument method, onFinish, that returns nothing.
 */
package com.cyrovio.mailapp.view;

public interface OnRotateFinishListener {
	public void onFinish();
}
