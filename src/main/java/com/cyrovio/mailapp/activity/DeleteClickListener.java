/*
 * Handles a click on a row's delete icon by showing a confirm dialog; DeleteConfirmListener
 * receives this listener and reads its adapter and task to carry out the delete.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.view.View;

import com.cn21.android.transfer.DownloadTask;

class DeleteClickListener implements android.view.View.OnClickListener
{

	DeleteClickListener(TransferListAdapter adapter, DownloadTask task)
	{
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void onClick(View view)
	{
		Dialog dialog = DialogHelper.createConfirmDialog(adapter.activity, "温馨提示", "确定删除任务？", "删除", "放弃", new DeleteConfirmListener(this));
		dialog.show();
	}

	/**
	 * Both fields are read by DeleteConfirmListener only after the user confirms.
	 */
	final TransferListAdapter adapter;
	final DownloadTask task;
}
