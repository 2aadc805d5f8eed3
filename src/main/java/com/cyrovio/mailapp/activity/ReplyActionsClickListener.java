package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cyrovio.mailapp.StringRes;

/** The message view's reply button: offers reply, reply all and quick reply. */
class ReplyActionsClickListener implements View.OnClickListener {
	final MessageView view;

	ReplyActionsClickListener(MessageView view) {
		this.view = view;
	}

	public void onClick(View v) {
		view.menuDialog = view.showActions(
				StringRes.reply_action, StringRes.reply_all_action, StringRes.reply_quick_aciton);
	}
}
