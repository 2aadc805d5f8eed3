/*
 * When a progress dialog is cancelled, cancels every task registered with the edit activity's
 * helper and, if finishOnCancel is set, also closes the activity.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 
 * @Title: TaskCancelListener
 * @Package com.cyrovio.mailapp.corpcontact.activity
 * @Description:取消任务
 */

class TaskCancelListener implements DialogInterface.OnCancelListener {
	final MailContactEditActivity activity;
	final boolean finishOnCancel;

	TaskCancelListener(MailContactEditActivity activity, boolean finishOnCancel) {
		this.activity = activity;
		this.finishOnCancel = finishOnCancel;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// 取消任务
		activity.getUtilHelper().cancelAllTasks();
		// With finishOnCancel false, the user stays on the screen after the tasks are cancelled.
		if (finishOnCancel)
			((Activity) (activity.context)).finish();
	}

}
