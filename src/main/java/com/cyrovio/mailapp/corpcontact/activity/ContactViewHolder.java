package com.cyrovio.mailapp.corpcontact.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View references for one row, filled in getView and stored as the row's tag.
 */
public class ContactViewHolder {
	public ImageView headView;
	public TextView nameInitialView;
	public CheckBox selectedCheckBox;
	public CheckBox chooseCheckBox;
	public TextView contactNameView;
	public TextView groupView;
	public TextView emailView;
	public int position;
	final AbsContactFragment fragment;

	public ContactViewHolder(AbsContactFragment fragment) {
		this.fragment = fragment;
	}

}
