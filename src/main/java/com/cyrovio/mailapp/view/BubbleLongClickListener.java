package com.cyrovio.mailapp.view;

import android.view.View;

import com.fsck.k9.mail.Address;

class BubbleLongClickListener implements View.OnLongClickListener {
	final Text2BubblesViewGroup bubbles;
	
	final Address address;
	final int position;
	
	BubbleLongClickListener(Text2BubblesViewGroup bubbles,Address address,int position) {
	  super();
	  this.bubbles = bubbles;
	  this.address = address;
	  this.position = position;
  }

	@Override
	public boolean onLongClick(View v) {
		bubbles.showEditDialog(bubbles.getContext(), address,
				position);
		// Returns true so the long press is consumed and no normal click follows.
		return true;
	}
}
