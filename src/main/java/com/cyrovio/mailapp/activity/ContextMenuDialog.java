package com.cyrovio.mailapp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/** A list of choices; the listener closes the dialog itself. */
public class ContextMenuDialog {
	public static Dialog show(Context context, String title, boolean showTitle, List<?> items,
			final ContextMenuListener listener) {
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<Object>(context, android.R.layout.simple_list_item_1, (List<Object>) items));
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(list);
		if (showTitle && title != null) {
			builder.setTitle(title);
		}
		final Dialog dialog = builder.show();
		list.setOnItemClickListener(new ContextMenuItemClickListener(listener, dialog));
		return dialog;
	}
}
