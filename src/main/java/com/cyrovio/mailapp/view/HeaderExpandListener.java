/*
 * Forwards a click to the header's handleHeaderClick and adds no logic of its own.
 */
package com.cyrovio.mailapp.view;

import android.view.View;

class HeaderExpandListener implements View.OnClickListener {
	final MessageHeader header;

	HeaderExpandListener(MessageHeader header) {
		this.header = header;
	}

	@Override
	public void onClick(View v) {
		header.handleHeaderClick();
	}

}
