/*
 * Opens a tapped row when it holds a directory. The entry is read from the adapter by position,
 * and if its file is a directory the activity loads that path; plain files and null entries are
 * ignored.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 单个item监听
 * 
 */
class DirItemClickListener implements AdapterView.OnItemClickListener {
	final Mail189SetsaveDirActivity activity;

	DirItemClickListener(Mail189SetsaveDirActivity mail189SetsaveDirActivity) {
		this.activity = mail189SetsaveDirActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (activity.adapter.getItem(position) != null) {
			FileEntry fileEntry = (FileEntry) activity.adapter.getItem(position);
			if (fileEntry.file.isDirectory()) {
				activity.loadDirectory(fileEntry.file.getPath());
			}
		}
	}
}
