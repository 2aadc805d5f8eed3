/*
 * Callback for an index change; NavigationKeyListener passes 1 for down and -1 for up.
 */
package com.cyrovio.mailapp.view;

public interface IndexChangeListener  {
	void onIndexChanged(int index);
}
