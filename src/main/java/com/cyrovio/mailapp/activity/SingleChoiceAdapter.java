/*
 * Draws a single-choice settings list in which each row has a label and a check box, ticked only
 * for the activity's selectedPosition. Ticking a box goes through SingleChoiceCheckListener, which
 * moves the selection and redraws all rows.
 */
package com.cyrovio.mailapp.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;

class SingleChoiceAdapter extends ArrayAdapter<String> {
    final SettingSinglechoiceListActivity activity;

	private LayoutInflater inflater;

	public SingleChoiceAdapter(SettingSinglechoiceListActivity activity, String[] items) {
		super(activity, 0, items);
        this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;

		if (convertView == null) {
			view = inflater.inflate(LayoutIds.set_singlelist_item, parent, false);
		} else {
			view = convertView;
		}
		String item = getItem(position);
		// Recycled rows keep their holder as the view tag, so the view lookups run only when a row
		// is first inflated.
		SingleChoiceViewHolder holder = (SingleChoiceViewHolder) view.getTag();
		if (holder == null) {
			holder = new SingleChoiceViewHolder(this);
			holder.textView = (TextView) view.findViewById(ViewIds.singlelist_item_tv);
			holder.checkBox = (CheckBox) view.findViewById(ViewIds.singlelist_item_cb);
			view.setTag(holder);
		}
		holder.textView.setText(item);
		holder.checkBox.setClickable(false);
		holder.checkBox.setFocusable(false);
		// Clearing the listener first stops setChecked on a recycled row from triggering the
		// listener bound to its former position.
		holder.checkBox.setOnCheckedChangeListener(null);
		if (position == activity.selectedPosition) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		//check change
		holder.checkBox.setOnCheckedChangeListener(new SingleChoiceCheckListener(this, position));
		
		return view;
	}
}
