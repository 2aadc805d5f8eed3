/*
 * Runs one flow report on the application's background executor unless it was cancelled first.
 * cancel only sets a volatile flag, which run checks once at the start, so a report already under
 * way is not interrupted.
 */
package com.cyrovio.mailapp.report;

import com.cn21.android.util.CancellableTask2;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.report.flow.action.FlowReportAction;
import com.fsck.k9.K9;

public final class ReportTask implements CancellableTask2{
	volatile boolean stopped;

	public boolean isStopped() {
		return stopped;
	}

	@Override
	public void cancel() {
		stopped = true;
	}

	public void execute2() {
	    ((MailCorpApp)K9.app).getBackgroundExecutor().execute(this);
	}

	@Override
	public void run() {
		if (!isStopped()) {
			new FlowReportAction(MailCorpApp.app).report();
		}
	}
}
