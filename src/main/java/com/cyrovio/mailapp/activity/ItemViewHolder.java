package com.cyrovio.mailapp.activity;

import android.widget.ImageView;

/** A message row's views. */
class ItemViewHolder {
	ImageView icon;
}
