/*
 * Listens for the contact-modified action and, only while the group activity's refreshNeeded flag
 * is set, reloads its groups with a LoadGroupsTask on the app's IO executor. Other actions are
 * ignored.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrovio.mailapp.MailCorpApp;

/**
 * 
 * 联系人修改广播接收器，需要时刷新联系组
 * 
 */
class ContactModifyReceiver extends BroadcastReceiver {

	final MailContactGroupActivity activity;

	ContactModifyReceiver(MailContactGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 联系人进行了修改
		if (intent.getAction().equals("com.contact.modify")) {
			// The flag is set, for example, by NewGroupClickListener before a group is created.
			if (activity.refreshNeeded) {
				// 刷新一次
				LoadGroupsTask task = new LoadGroupsTask(activity,
						activity.taskHelper);
				task.executeOnExecutor(((MailCorpApp) activity.getApplicationContext())
						.getIoExecutor());
			}
		}
	}
}
