/*
 * Opens the group's edit dialog on a long press, for the address and position captured when the
 * listener was made.
 */
package com.cyrovio.mailapp.view;

import android.view.View;

import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;

class BubbleLongClickListener2 implements View.OnLongClickListener {
	final PhoneAddress address;
	/**
	 * Fixed at construction, unlike the click listener, which looks its index up on each click.
	 */
	final int position;
	final Text2BubblesViewGroup_sms bubbles;

	BubbleLongClickListener2(Text2BubblesViewGroup_sms bubbles,
			PhoneAddress address, int position) {
		this.bubbles = bubbles;
		this.address = address;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		bubbles.showEditDialog(bubbles.getContext(), address, position);
		// Returning true consumes the long click.
		return true;
	}

}
