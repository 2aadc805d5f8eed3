/*
 * An item with an index that can be reset; ContextIndexItem implements it with an empty reset.
 */
package com.cyrovio.mailapp.view;

public interface PositionedItem {
	 void reset();
	 int getIndex();
}
