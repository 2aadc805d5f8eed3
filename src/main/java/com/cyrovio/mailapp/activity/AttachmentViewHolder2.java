/*
 * Holds the views of one attachment grid row so AttachmentAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class AttachmentViewHolder2 {
	final MessageCompose compose;
	AttachmentViewHolder2(MessageCompose compose){
		this.compose = compose;
	}
	ImageView downloadTypeIcon;
	ImageView icon;
	TextView name;
	TextView size;
	View progressView;
	Button cancelButton;
}
