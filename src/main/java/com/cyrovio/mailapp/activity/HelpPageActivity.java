package com.cyrovio.mailapp.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyrovio.mailapp.ArrayResources;

/** Help: the questions; a tap shows the answer. */
public class HelpPageActivity extends K9ListActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(ArrayResources.help_titles)));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		new AlertDialog.Builder(this).setTitle(getResources().getStringArray(ArrayResources.help_titles)[position])
				.setMessage(getResources().getStringArray(ArrayResources.help_answers)[position])
				.setPositiveButton("确定", null).show();
	}
}
