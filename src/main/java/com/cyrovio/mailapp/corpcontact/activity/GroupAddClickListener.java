/*
 * Click handler that closes the fragment's popup window if it is showing, then opens
 * MailContactGroupActivity with the fragment's keyword.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;

class GroupAddClickListener implements View.OnClickListener {

	final AbsContactFragment fragment;

	GroupAddClickListener(AbsContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (null != fragment.popupWindow && fragment.popupWindow.isShowing()) {
			fragment.popupWindow.dismiss();
		}
		MailContactGroupActivity.start(fragment.activity, fragment.keyword);

	}

}
