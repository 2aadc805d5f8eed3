/*
 * Caches the views of one directory-list row, so FileListAdapter can fill a recycled row without
 * calling findViewById again.
 */
package com.cyrovio.mailapp.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class FileItemViewHolder {
    CheckBox checkBox;
    ImageView icon;
    TextView fileName;
    TextView fileSize;
    TextView createTime;
    final Mail189SetsaveDirActivity activity;

    FileItemViewHolder(Mail189SetsaveDirActivity activity) {
        this.activity = activity;
    }
}
