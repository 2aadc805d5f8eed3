package com.cyrovio.mailapp.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views cached in a convert view's tag by AccountListAdapter2.
 */
class AccountViewHolder {
	
	public TextView emailView;
	
	public ImageView arrowIcon;
	
	public ImageView deleteButton;
	
	final MailSetAgencyManagmentActivity activity;
	
	AccountViewHolder(MailSetAgencyManagmentActivity activity) {
		this.activity = activity;
	}

}
