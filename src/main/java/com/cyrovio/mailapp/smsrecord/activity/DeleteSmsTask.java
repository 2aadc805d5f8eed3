/*
 * Deletes the chosen list rows in the background, then brings the activity's checkbox states and
 * list back in line. The constructor clears the cancelled flag and turns adapter positions into
 * row ids. onPreExecute registers the task with the CloudClient and shows a loading dialog.
 * doInBackground passes the row ids to deleteItems. onPostExecute removes the matching checkStates
 * entries, dismisses the dialog, unregisters the task and refreshes the list.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cyrovio.mailapp.activity.DialogHelper;
import com.cyrovio.mailapp.activity.LoadingDialog;

class DeleteSmsTask extends AsyncLoadTask<Void, Void, Void> {
	
	/**
	 * Adapter positions of the rows to delete, kept so their checkStates entries can be removed
	 * afterward.
	 */
	private Integer[] selectedIds;
	/**
	 * Database row ids, matched one to one with selectedIds by index.
	 */
	private long[] rowIds;
	private LoadingDialog progressDialog;
	
	final SMSHistory_BaseActivity activity;
	
	private CloudClient taskManager = null;
	
	public DeleteSmsTask(SMSHistory_BaseActivity activity, CloudClient taskManager, Integer[] positions) {
		super(taskManager);
		this.activity = activity;
		activity.cancelled = false;
		this.selectedIds = positions;
		// The row ids are read here on the UI thread, since binding rows moves the adapter's
		// cursor too.
		rowIds = new long[positions != null ? positions.length : 0];
		for (int i = 0; i < rowIds.length; i++) {
			// getItemId gives 0 when the cursor is invalid or the position cannot be reached.
			rowIds[i] = activity.adapter.getItemId(positions[i]);
		}
		this.taskManager = taskManager;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Only row ids reach the background thread, so the adapter cursor is never touched there.
		activity.deleteItems(rowIds);
		return null;
	}
	
	@Override
	protected void onPreExecute() {
		
		//注册任务到管理器中
		taskManager.addTask(this);
		
		progressDialog = DialogHelper.showLoadingDialog(activity, "正在删除短信记录...");
		// Any dismissal of this dialog sets the activity's cancelled flag, including the dismiss
		// in onPostExecute.
		progressDialog.setOnDismissListener(new DeleteDismissListener(this));
		super.onPreExecute();
	}
	
	@Override
	protected void onPostExecute(Void result) {
		// When every row is checked, the whole list is cleared instead of removing entries one at
		// a time.
		if (activity.isAllChecked()) {
			activity.checkStates.clear();
		} else {
			int len = 0;
			if(selectedIds != null)
				len = selectedIds.length;
			
			// 按照从大到小顺序删除checkStates
			for (int i = len - 1; i >= 0; i--) {
				int pos = selectedIds[i];
				
				activity.checkStates.remove(pos);
			}
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		//任务执行完毕，从管理器中删除
		if (taskManager != null) {
			taskManager.removeTask(this);
		}
		
		// The list is refreshed only after checkStates has shrunk, so rows that are redrawn read
		// the updated states.
		activity.refreshList();
		super.onPostExecute(result);
	}

}
