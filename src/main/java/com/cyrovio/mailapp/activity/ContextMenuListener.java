package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/** A choice in a list dialog of ContextMenuDialog / DialogHelper.showListDialog. */
public interface ContextMenuListener {
	void onMenuItemClick(AdapterView<?> parent, View view, int position, long id, Dialog dialog);
}
