/*
 * Backs a list of fetch-mode choices taken from the owning preference. Each row shows the entry's
 * title and text and gets the selected icon when its position, as a string, equals the
 * preference's current value. Every other row gets the unselected icon.
 */
package com.cyrovio.mailapp.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;

class MailFetchListAdapter extends BaseAdapter {
	final MailFetchListPreference preference;

	MailFetchListAdapter(MailFetchListPreference preference) {
		super();
		this.preference = preference;
	}

	@Override
	public int getCount() {
		return preference.getEntries().length;
	}

	@Override
	public Object getItem(int position) {
		return preference.getEntries()[position];
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable ids; every item reports 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call with no parent, so convertView is never reused.
		View v = LayoutInflater.from(preference.getContext()).inflate(
				LayoutIds.mail_fetch_list_item, null);
		TextView model_title = (TextView) v.findViewById(ViewIds.mail_fetch_model_title);
		TextView model_content = (TextView) v.findViewById(ViewIds.mail_fetch_model_content);
		ImageView selected_item = (ImageView) v.findViewById(ViewIds.mail_fetch_selected);
		String title = preference.getEntryTitle(position);
		// Concatenating with an empty string gives the entry's string form, or "null" for a null
		// entry.
		String content = "" + preference.getEntries()[position];
		model_title.setText(title);
		model_content.setText(content);
		// Matched as a decimal string, e.g. position 2 matches currentValue "2"; a null current
		// value leaves every row unselected.
		final String temp_value = "" + position;
		if (preference.currentValue != null && preference.currentValue.equals(temp_value)) {
			selected_item.setImageResource(DrawableRes.selected_icon);
		} else {
			selected_item.setImageResource(DrawableRes.unselected_icon);
		}
		return v;
	}

}
