/*
 * Drives the record view's mm:ss clock by re-posting itself every second on the view while
 * isRunning holds, carrying each digit into the next. After stop, pending runs are removed and any
 * run that still arrives does nothing.
 */
package com.cyrovio.mailapp.view;

class RecordTimer implements Runnable {
	final MailRecordView recordView;

	RecordTimer(MailRecordView recordView) {
		this.recordView = recordView;
	}

	private boolean stopped;

	public void start() {
		recordView.postDelayed(this, 1000);
	}

	public void stop() {
		recordView.removeCallbacks(this);
		stopped = true;
	}

	@Override
	public void run() {
		if (recordView.isRunning && !stopped) {
			recordView.secondOnes++;
			// Carries cascade within one tick, e.g. 00:59 plus a second: the ones reach 10, the
			// tens become 6 and carry into minutes, giving 01:00.
			if (recordView.secondOnes == 10) {
				recordView.secondTens++;
				recordView.secondOnes = 0;
			}
			if (recordView.secondTens == 6) {
				recordView.minuteOnes++;
				recordView.secondTens = 0;
			}
			if (recordView.minuteOnes == 10) {
				recordView.minuteTens++;
				recordView.minuteOnes = 0;
			}
			recordView.timeText.setText("" + recordView.minuteTens + recordView.minuteOnes + ":" + recordView.secondTens + recordView.secondOnes);
			// Schedules the next tick only while still running, so clearing isRunning ends the
			// chain.
			start();
		}
	}

}
