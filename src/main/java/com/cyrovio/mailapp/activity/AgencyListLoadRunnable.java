package com.cyrovio.mailapp.activity;

class AgencyListLoadRunnable implements Runnable {
	final MailSetAgencyManagmentActivity activity;

	AgencyListLoadRunnable(MailSetAgencyManagmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadList();
	}
}
