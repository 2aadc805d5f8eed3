/*
 * Plain holder for a text view and a progress bar.
 */
package com.cyrovio.mailapp.fragment;

import android.widget.ProgressBar;
import android.widget.TextView;

class MessageViewHolder {
    public TextView textView;
    public ProgressBar progressBar;
}
