/*
 * Holds the widgets of one account list row, along with the AccountTextWatcher that created it, so
 * each row's views are looked up once and then reused.
 */
package com.cyrovio.mailapp.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AccountItemHolder {
    final AccountTextWatcher adapter;

    public LinearLayout container;
    
    public ImageView icon;

    public TextView title;

    public TextView summary;

    public ImageView arrow;

    public ImageView badge;

    public ImageView checkIcon;

    AccountItemHolder(AccountTextWatcher adapter) {
        this.adapter = adapter;
    }

}
