/*
 * A listener with one callback taking an int value named type.
 */
package com.cyrovio.mailapp.view;

public interface SelectionListener {
	void onIndexChanged(int type);
}
