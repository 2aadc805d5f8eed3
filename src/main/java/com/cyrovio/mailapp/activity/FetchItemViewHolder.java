/*
 * Caches the title, the two subtitle views and the check box of one fetch-option row, so
 * FetchItemAdapter looks them up only once.
 */
package com.cyrovio.mailapp.activity;

import android.widget.CheckBox;
import android.widget.TextView;

class FetchItemViewHolder {
    final FetchItemAdapter adapter;

	public TextView titleView;
	public TextView subTextView1;
	public TextView subTextView2;
	public CheckBox checkBox;

	FetchItemViewHolder(FetchItemAdapter adapter) {
        this.adapter = adapter;
	}
}
