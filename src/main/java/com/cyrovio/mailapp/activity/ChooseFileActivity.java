package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Browses the storage; a chosen file comes back as the result's data uri. */
public class ChooseFileActivity extends K9ListActivity {
	private File dir;
	private final List<File> files = new ArrayList<File>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show(Environment.getExternalStorageDirectory());
	}

	private void show(File directory) {
		dir = directory;
		files.clear();
		File[] list = dir.listFiles();
		if (list != null) {
			Arrays.sort(list);
			files.addAll(Arrays.asList(list));
		}
		List<String> names = new ArrayList<String>();
		for (File f : files) {
			names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		File f = files.get(position);
		if (f.isDirectory()) {
			show(f);
		} else {
			setResult(RESULT_OK, new Intent().setData(Uri.fromFile(f)));
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		if (dir.getParentFile() != null && !dir.equals(Environment.getExternalStorageDirectory())) {
			show(dir.getParentFile());
		} else {
			super.onBackPressed();
		}
	}
}
