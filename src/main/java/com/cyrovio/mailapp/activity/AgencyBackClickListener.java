package com.cyrovio.mailapp.activity;

import android.view.View;

class AgencyBackClickListener implements View.OnClickListener {
	final MailSetAgencyManagmentActivity activity;

	AgencyBackClickListener(MailSetAgencyManagmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
