package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.corpcontact.activity.AbsContactFragment;
import com.cyrovio.mailapp.corpcontact.activity.MailContactChooseActivitySkip;

class ContactSourceListener implements ContextMenuListener {
	final SendingSmsActivity activity;

	ContactSourceListener(SendingSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemClick(AdapterView<?> parent, View view, int position, long id, Dialog dialog) {
		dialog.dismiss();
		if (position == 0) {
			activity.startActivityForResult(new Intent(activity, MailContactChooseActivitySkip.class)
					.putExtra("contact_account_uuid", activity.account.getUuid()).putExtra("contact_choose_type", 1)
					.putExtra("sms_choose", true)
					.putExtra("directly_into", AbsContactFragment.EnterChooseActivityType.SMS_COMPOSE.toString()), 1);
		} else {
			activity.startActivityForResult(new Intent(activity, RecentContactsActivity.class).putExtra("account", activity.account.getUuid()), 2);
		}
	}
}
