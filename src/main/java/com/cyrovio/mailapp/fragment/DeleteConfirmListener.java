/*
 * Handles the answer to the delete confirmation dialog that ToolbarClickListener opens. Confirming
 * dismisses the dialog, gathers the fragment's selected items and, if there are any, runs a
 * DeleteFilesTask on the app's IO executor; cancelling does nothing.
 */
package com.cyrovio.mailapp.fragment;

import android.app.Dialog;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.activity.DialogClickListener;

import java.util.ArrayList;
import java.util.List;

class DeleteConfirmListener implements DialogClickListener {
	final ToolbarClickListener listener;

	DeleteConfirmListener(ToolbarClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void cancelClicked(TextView msg) {
		
	}

	@Override
	public void yesClicked(TextView msg, Dialog dialog) {
		dialog.dismiss();
		// Collects the selected items in list order; hasSelected ends up true exactly when the
		// list is non-empty, otherwise only a toast is shown.
		int size = listener.fragment.items.size();
		List<TransferItem> list = new ArrayList<TransferItem>();
		boolean hasSelected = false;
		TransferItem t;
		for (int i = 0; i < size; i++) {
			t = listener.fragment.items.get(i);
			if (t.selected) {
				hasSelected = true;
				list.add(t);
			}
		}

		if (!hasSelected) {
			PhoneUtils.showToast(
					listener.fragment.activity, "无选中文件",
					Toast.LENGTH_SHORT);
		} else {
			DeleteFilesTask task = new DeleteFilesTask(listener.fragment,list);
			// The task is recorded as the fragment's current task, and the value returned by
			// executeOnExecutor is registered with the cloud client.
			listener.fragment.setCurrentTask(task);
			listener.fragment.getCloudClient().addTask(
					task.executeOnExecutor(((MailCorpApp)listener.fragment.activity.getApplication()).getIoExecutor()));
		}
	}
}
