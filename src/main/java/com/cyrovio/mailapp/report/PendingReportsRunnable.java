package com.cyrovio.mailapp.report;

class PendingReportsRunnable implements Runnable {
    final ReportManager manager;

    PendingReportsRunnable(ReportManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.sendPending();
    }
}
