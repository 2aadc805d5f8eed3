package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cyrovio.mailapp.StringRes;

/** The message view's more button: offers forward, move, report spam and delete. */
class MoreActionsClickListener implements View.OnClickListener {
	final MessageView view;

	MoreActionsClickListener(MessageView view) {
		this.view = view;
	}

	public void onClick(View v) {
		view.moreDialog = view.showActions(
				StringRes.forward_action, StringRes.move_action, StringRes.report_spam_action, StringRes.delete_action);
	}
}
