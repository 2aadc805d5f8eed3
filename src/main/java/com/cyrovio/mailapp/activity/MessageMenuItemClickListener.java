/*
 * Maps a tapped menu row to a message action. The row's position picks a label from actions, and
 * that label is compared with each action's string resource in turn; the first match calls the
 * matching MessageView method. Most matches also log an event under a fixed name to both
 * MobclickAgent and UmsAgent; quick reply and the plain spam label do not. Whatever matched, any
 * open menu or more dialog is then closed.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.StringRes;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;

class MessageMenuItemClickListener implements AdapterView.OnItemClickListener {
	MessageView view;
	ArrayList actions;

	MessageMenuItemClickListener(MessageView view, ArrayList actions) {
		this.view = view;
		this.actions = actions;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the tapped position, so actions must hold a String at that index or the cast
		// fails; a label matching no resource runs no action but still closes the dialogs.
		String action = (String) actions.get(arg2);
		if (action.equals(view.getResources().getString(StringRes.reply_action))) {
			MobclickAgent.onEvent(view.getApplicationContext(), "Reply");
			UmsAgent.onEvent(view.getApplicationContext(), "Reply");
			view.onReply();
		} else if (action.equals(view.getResources().getString(StringRes.reply_all_action))) {
			MobclickAgent.onEvent(view.getApplicationContext(), "AllReply");
			UmsAgent.onEvent(view.getApplicationContext(), "AllReply");
			view.onReplyAll();
		} else if (action.equals(view.getResources().getString(StringRes.reply_quick_aciton))) {
			view.onQuickReply();
		} else if (action.equals(view.getResources().getString(StringRes.forward_action))) {
			MobclickAgent.onEvent(view.getApplicationContext(), "Forward");
			UmsAgent.onEvent(view.getApplicationContext(), "Forward");
			view.onForward();
		} else if (action.equals(view.getResources().getString(StringRes.move_action))) {
			MobclickAgent.onEvent(view.getApplicationContext(), "Move");
			UmsAgent.onEvent(view.getApplicationContext(), "Move");
			view.onMove();
		} else if (action.equals(view.getResources().getString(StringRes.report_spam_action))) {
			MobclickAgent.onEvent(view.getApplicationContext(), "Report");
			UmsAgent.onEvent(view.getApplicationContext(), "Report");
			// Both spam labels report the currently shown message through its reference.
			view.reportSpam(view.messageInfo.getMessageReference());
		} else if (action.equals(view.getResources().getString(StringRes.spam_action))) {
			view.reportSpam(view.messageInfo.getMessageReference());
		} else if (action.equals(view.getResources().getString(StringRes.delete_action))) {
			MobclickAgent.onEvent(view.getApplicationContext(), "ReadDelete");
			UmsAgent.onEvent(view.getApplicationContext(), "ReadDelete");
			view.confirmDelete();
		}

		if (view.menuDialog != null && view.menuDialog.isShowing()) {
			view.menuDialog.dismiss();
		}

		if (view.moreDialog != null && view.moreDialog.isShowing()) {
			view.moreDialog.dismiss();
		}
	}
}
