/*
 * Maps a context-menu pick to one of three header actions by its position, 0 to 2, then dismisses
 * the dialog if it is still showing.
 */
package com.cyrovio.mailapp.view;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.activity.ContextMenuListener;

class MenuItemSelectListener implements ContextMenuListener {
	final MessageHeader header;

	MenuItemSelectListener(MessageHeader header) {
		this.header = header;
	}

	@Override
	public void onMenuItemClick(AdapterView<?> adapterview, View view, int index, long arg3, Dialog dialog) {
		// Any other position runs no action but still closes the dialog.
		switch (index) {
		case 0:
			header.performFirstMenuAction();
			break;
		case 1:
			header.performSecondMenuAction();
			break;
		case 2:
			header.performThirdMenuAction();
			break;
		}
		if ((dialog != null) && (dialog.isShowing()))
			dialog.dismiss();
	}

}
