/*
 * Lays out two children side by side, the first just off the left edge at negative x and the
 * second at 0, and pages between them by scrolling this FrameLayout horizontally. Page 0 scrolls
 * to minus the left child's width to reveal it; page 1 scrolls back to 0. While screenEnabled is
 * set, a GestureDetector with PageGestureListener sees intercepted touches; on lift or cancel,
 * touchPending and dragOffset decide whether to switch pages or snap back. A Scroller stepped in
 * computeScroll animates each move, and a ScrollerListener hears page changes.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class PageItemView extends FrameLayout {

	private Context context;

	protected Scroller scroller;

	protected int currentPage;

	protected GestureDetector gestureDetector;
	protected boolean screenEnabled = false;
	protected boolean touchPending = false;
	protected float dragOffset = 0;

	protected View leftView;
	protected View rightView;
	protected ScrollerListener scrollerListener;
	
	/*
	 *此View支持左右切换，因此有两个子View，
	 *	1.int getTargetScrollX(int page)方法根据page的值不同，返回相应子View的目标滚动位置
	 *	2.boolean isLeftPage()方法返回true则显示左View，否则显示右View
	 */
	public PageItemView(Context context) {
		this(context, null, 0);
		this.context = context;
	}

	public PageItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public PageItemView(Context context, AttributeSet attrs,
						int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.scroller = new Scroller(context);
		// The gesture listener is given this view so it can act on the pager.
		this.gestureDetector = new GestureDetector(new PageGestureListener(this));
	}

	protected int getTargetScrollX(int page) {
		// leftView is assigned in onLayout, so this needs a finished layout. With a 300 px left
		// child, page 0 targets scrollX -300, which shows the child laid out at -300..0; any other
		// page targets 0.
		return page == 0 ? -this.leftView.getMeasuredWidth() : 0;
	}

	public boolean isLeftPage() {
		return this.currentPage == 0;
	}

	/**
	 * The listener gets the page as passed, before animateToPage clamps it, and is called even
	 * when no scroll is needed.
	 */
	public void setPage(int page) {
		animateToPage(page);
		if (this.scrollerListener != null)
			this.scrollerListener.onPageChanged(this, page);
	}

	public void animateToPage(int page) {
		// Clamps to 0 or 1: -2 becomes 0 and 5 becomes 1.
		this.currentPage = Math.max(0, Math.min(page, 1));
		if (getTargetScrollX(this.currentPage) != getScrollX()) {
			int dx = getTargetScrollX(this.currentPage)
					- getScrollX();
			// Duration is twice the distance in milliseconds, so a 300 px move takes 600 ms.
			this.scroller.startScroll(getScrollX(), 0, dx, 0,
					2 * Math.abs(dx));
			// The redraw calls computeScroll, which steps the Scroller.
			invalidate();
		}
	}

	public void computeScroll() {
		// Each frame scrolls to the Scroller's current position and posts another redraw until
		// computeScrollOffset reports the scroll is over.
		if (this.scroller.computeScrollOffset()) {
			scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
			postInvalidate();
		}
	}

	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Events are taken from the children by default; only the pass-through branch below clears
		// this.
		boolean intercepted = true;
		if ((this.screenEnabled)
				&& (this.gestureDetector.onTouchEvent(event))) {
			// When the detector consumes the event, a copy with action 3, MotionEvent's cancel
			// action, goes to this view's own onTouchEvent, and the original is still intercepted.
			MotionEvent cancelEvent = MotionEvent.obtain(event);
			cancelEvent.setAction(3);
			onTouchEvent(cancelEvent);
		} else {
			// Any action other than up (1) or cancel (3), or any event while no drag is pending,
			// passes on to the children.
			if (((event.getAction() != 1) && (event
					.getAction() != 3))
					|| (!this.touchPending)) {
				intercepted = false;
			} else {
				// Thresholds differ by direction: dragOffset above 120 reveals the left page and
				// below -60 reveals the right page; for example, 80 while on the right page snaps
				// back.
				if ((this.dragOffset > 120) && (!isLeftPage())) {
					setPage(0);
					if (this.scrollerListener != null)
						this.scrollerListener.onLeftPageShown(this);
				} else if ((this.dragOffset < -60) && (isLeftPage())) {
					setPage(1);
					if (this.scrollerListener != null)
						this.scrollerListener.onRightPageShown(this);
				} else {
					animateToPage(this.currentPage);
				}
				// Resets the drag state so the next gesture starts from zero.
				this.touchPending = false;
				this.dragOffset = 0;
			}
		}
		return intercepted;
	}

	protected void onLayout(boolean changed, int left, int top,
							int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Expects two children, left then right, and lays them out again after the FrameLayout
		// pass; the left child takes the right child's measured height.
		this.leftView = getChildAt(0);
		this.rightView = getChildAt(1);
		this.leftView.layout(-this.leftView.getMeasuredWidth(), 0, 0,
				this.rightView.getMeasuredHeight());
		this.rightView.layout(0, 0, this.rightView.getMeasuredWidth(),
				this.rightView.getMeasuredHeight());
	}

	/**
	 * While disabled, the gesture detector is skipped and only the release branch runs.
	 */
	public void setScreenEnable(boolean enabled) {
		this.screenEnabled = enabled;
	}

	public void setScrollerListener(ScrollerListener listener) {
		this.scrollerListener = listener;
	}

}
