/*
 * Draws each option of a single-choice settings list as a row with a title, one or two subtitle
 * lines, and a check box that mirrors the activity's selectedPosition. Subtitles come from a
 * string array resource, read by position. Ticking a box sets the selection through
 * FetchItemCheckListener, which then redraws every row.
 */
package com.cyrovio.mailapp.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyrovio.mailapp.ArrayResources;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;

class FetchItemAdapter extends ArrayAdapter<String> {
    final SettingSinglechoiceListActivity activity;

	private LayoutInflater inflater;
	
	String[] subItems;

	public FetchItemAdapter(SettingSinglechoiceListActivity activity, String[] items) {
		super(activity, 0, items);
        this.activity = activity;
		// This array is indexed by the same position as the items, so it needs at least as many
		// entries as the item array.
		subItems = activity.getApplicationContext().getResources().getStringArray(ArrayResources.account_settings_show_fetch_item);
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;

		if (convertView == null) {
			view = inflater.inflate(LayoutIds.set_singlelist_item_lines, parent, false);
		} else {
			view = convertView;
		}
		String item = getItem(position);
		String sub_item = subItems[position];
		// Row views are recycled, so the holder kept in the view's tag is reused and is only built
		// when a row is first inflated.
		FetchItemViewHolder holder = (FetchItemViewHolder) view.getTag();
		if (holder == null) {
			holder = new FetchItemViewHolder(this);
			holder.titleView = (TextView) view.findViewById(ViewIds.singlelist_item_tv);
			holder.subTextView1 = (TextView) view.findViewById(ViewIds.singlelist_item_tv1);
			holder.subTextView2 = (TextView) view.findViewById(ViewIds.singlelist_item_tv2);
			holder.checkBox = (CheckBox) view.findViewById(ViewIds.singlelist_item_cb);
			view.setTag(holder);
		}
		holder.titleView.setText(item);
		// A subtitle such as "a;b" is split so that "a" fills the first line and "b" fills the
		// second line, which is then shown. Without a semicolon, the second line is hidden.
		if (sub_item.contains(";")) {
			String[] tmp = sub_item.split(";");
			holder.subTextView1.setText(tmp[0]);
			holder.subTextView2.setText(tmp[1]);
			holder.subTextView2.setVisibility(android.view.View.VISIBLE);
		} else {
			holder.subTextView1.setText(sub_item);
			holder.subTextView2.setVisibility(android.view.View.GONE);
		}
		holder.checkBox.setClickable(false);
		holder.checkBox.setFocusable(false);
		// The listener is cleared before setChecked, so restoring a recycled row's state does not
		// fire the listener bound to its previous position.
		holder.checkBox.setOnCheckedChangeListener(null);
		if (position == activity.selectedPosition) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		//check change
		holder.checkBox.setOnCheckedChangeListener(new FetchItemCheckListener(this, position));
		
		return view;
	}
}
