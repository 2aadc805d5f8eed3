/*
 * Holds the child views of one attachment grid cell; the adapter stores it in the cell's tag so
 * recycled cells skip repeated view lookups.
 */
package com.cyrovio.mailapp.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class AttachmentViewHolder {
	ImageView icon;
	TextView name;
	TextView size;
	
	
	View progressLayout;
	MyProgressBarView progressBar;
	ImageView typeIcon;
	Button cancelButton;
	
	final SingleMessageView view;
	AttachmentViewHolder(SingleMessageView view) {
	  super();
	  this.view = view;
  }
}
