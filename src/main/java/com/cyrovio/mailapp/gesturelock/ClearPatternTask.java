/*
 * Runnable that sleeps for delayMillis on whatever thread runs it, then clears the view's pattern;
 * if interrupted, the pattern is not cleared.
 */
package com.cyrovio.mailapp.gesturelock;

/**
 * 清除错误轨迹线程
 */
class ClearPatternTask implements Runnable {

	final LockPatternView view;
	final long delayMillis;

	ClearPatternTask(LockPatternView view, long delayMillis) {
		this.view = view;
		this.delayMillis = delayMillis;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(delayMillis);
			view.clearPattern();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}
}
