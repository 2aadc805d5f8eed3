/*
 * A PositionedItem that only carries a Context and a fixed index; reset does nothing and getIndex
 * returns the constructor's index.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;

public class ContextIndexItem implements PositionedItem {
	Context context;
	int index;

	public ContextIndexItem(Context context, int index) {
		super();
		this.context = context;
		this.index = index;
	}

	@Override
	public void reset() {

	}

	@Override
	public int getIndex() {
		return index;
	}

}
