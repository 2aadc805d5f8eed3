/*
 * Two plain holders cache row views so adapters skip repeated findViewById calls: one for the
 * agency mailbox rows, and one with an avatar, a name and an icon for AccountListAdapter rows.
 */
package com.cyrovio.mailapp.activity;

import android.widget.ImageView;
import android.widget.TextView;

class AccountViewHolder {
	
	public TextView emailView;
	
	public ImageView arrowIcon;
	
	public ImageView deleteButton;
	
	final MailSetAgencyManagmentActivity activity;
	
	AccountViewHolder(MailSetAgencyManagmentActivity activity) {
		this.activity = activity;
	}

}

class AccountListViewHolder {
	final AccountListAdapter adapter;
	AccountListViewHolder(AccountListAdapter adapter){
		this.adapter = adapter;
	}
    ImageView avatar;
    TextView nameText;
    ImageView moreIcon;
 }
