package com.cyrovio.mailapp.view;

/** Page changes of a PageItemView. */
public interface ScrollerListener {
	void onPageChanged(PageItemView view, int page);

	void onLeftPageShown(PageItemView view);

	void onRightPageShown(PageItemView view);
}
