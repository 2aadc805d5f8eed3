/*
 * Shows a short toast on the conversation screen saying the mail failed to send;
 * ConversationListener posts it when a send fails.
 */
package com.cyrovio.mailapp.activity;

import android.widget.Toast;

class SendFailedToastRunnable implements Runnable {
	ConversationListener owner;
	SendFailedToastRunnable(ConversationListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Toast.makeText(owner.conversation, "发送邮件失败", Toast.LENGTH_SHORT).show();
	}
}
