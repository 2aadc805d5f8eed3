/*
 * Holds the child views of one recent-contact row. RecentContactAdapter fills these fields when
 * inflating a row and keeps the holder as the row's tag for reuse.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class RecentContactViewHolder {
    public TextView nameView;
    public ImageView headView;
    public TextView groupView;
    public TextView emailView;
    public CheckBox checkBox;

    final ContactActivity activity;
    
    RecentContactViewHolder(ContactActivity activity){
        this.activity = activity;
    }
    
}
