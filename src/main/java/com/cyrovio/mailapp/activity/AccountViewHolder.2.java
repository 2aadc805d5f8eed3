package com.cyrovio.mailapp.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row view cache, kept in the row's tag by AccountListAdapter.getView.
 */
class AccountViewHolder {
	final AccountListAdapter adapter;
	AccountViewHolder(AccountListAdapter adapter){
		this.adapter = adapter;
	}
    ImageView avatar;
    TextView nameText;
    ImageView moreIcon;
 }
