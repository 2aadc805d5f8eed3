package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/** The picked folder of the move dialog: the message view's message moves there. */
class MoveFolderPickListener implements ContextMenuListener {
	final MessageView view;
	final List<String> names;

	MoveFolderPickListener(MessageView view, List<String> names) {
		this.view = view;
		this.names = names;
	}

	public void onMenuItemClick(AdapterView<?> parent, View v, int position, long id, Dialog dialog) {
		dialog.dismiss();
		view.moveTo(names.get(position));
	}
}
