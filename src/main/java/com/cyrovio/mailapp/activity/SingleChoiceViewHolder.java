/*
 * Caches the label and check box of one single-choice row. The holder is stored as the row view's
 * tag for reuse.
 */
package com.cyrovio.mailapp.activity;

import android.widget.CheckBox;
import android.widget.TextView;

class SingleChoiceViewHolder {
    final SingleChoiceAdapter adapter;
    
	public TextView textView;
	public CheckBox checkBox;

	SingleChoiceViewHolder(SingleChoiceAdapter adapter) {
        this.adapter = adapter;
	}
}
