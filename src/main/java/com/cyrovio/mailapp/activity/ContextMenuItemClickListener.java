package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class ContextMenuItemClickListener implements AdapterView.OnItemClickListener {
	final ContextMenuListener listener;
	final Dialog dialog;

	ContextMenuItemClickListener(ContextMenuListener listener, Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		listener.onMenuItemClick(parent, view, position, id, dialog);
	}
}
