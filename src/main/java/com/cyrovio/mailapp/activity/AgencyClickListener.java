package com.cyrovio.mailapp.activity;

import android.view.View;

class AgencyClickListener implements View.OnClickListener {
	final MenuMoreActivity activity;

	AgencyClickListener(MenuMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MailSetAgencyManagmentActivity.start(activity, activity.account);
	}
}
