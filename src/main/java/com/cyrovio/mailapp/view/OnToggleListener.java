/*
 * Callback interface with one method that receives a boolean open flag on each toggle.
 */
package com.cyrovio.mailapp.view;

public interface OnToggleListener {
	public void onToggle(boolean isOpen);
}
