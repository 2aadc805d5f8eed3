/*
 * Toggles the additional headers on click, choosing collapse or expand by whether that view is
 * currently visible.
 */
package com.cyrovio.mailapp.view;

import android.view.View;

class HeaderToggleListener implements View.OnClickListener {
	final MessageHeader header;

	HeaderToggleListener(MessageHeader header) {
		this.header = header;
	}

	@Override
	public void onClick(View v) {
		// Both INVISIBLE and GONE count as hidden and lead to expanding.
		if (header.additionalHeadersView.getVisibility() == View.VISIBLE) {
            header.collapseHeaders();
        } else {
            header.expandHeaders();
        }
	}

}
