package com.cyrovio.mailapp.view;

/**
 * Callback for an item removed at the given position.
 */
public interface OnBubbleRemovedListener {
	/**
	 * position is the removed item's index at the moment of removal.
	 */
	public void onRemoveAt(int position);
}
