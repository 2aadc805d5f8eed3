package com.cyrovio.mailapp.view;

/**
 * The event listener call back if the items list changed.
 */
public interface OnItemsChangedListener {
	/**
	 * Bubble code calls this after deleting or editing an address.
	 */
	public void onChanged();
}
