/*
 * Groups the icon, the name, size and date text views, and the checkbox of one list row.
 */
package com.cyrovio.mailapp.fragment;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class FileViewHolder {
    ImageView icon;
    TextView nameView;
    TextView sizeView;
    TextView dateView;
    CheckBox checkBox;
}
