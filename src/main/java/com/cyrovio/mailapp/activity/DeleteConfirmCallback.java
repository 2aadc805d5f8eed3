/*
 * Answers the delete confirmation: declining clears the stored selection, while accepting replaces
 * the dialog with a progress dialog and starts the delete.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

class DeleteConfirmCallback implements DialogClickListener {
	
	final DeleteClickListener2 parent;
	
	DeleteConfirmCallback(DeleteClickListener2 parent) {
		this.parent = parent;
	}

	@Override
	public void cancelClicked(TextView clickView) {
		// -1 and null mark that no row is selected.
		parent.adapter.activity.selectedPosition = -1;
		parent.adapter.activity.selectedEmail = null;
	}

	@Override
	public void yesClicked(TextView clickView, Dialog dialog) {
		dialog.dismiss();
		
		parent.adapter.activity.progressDialog = DialogHelper.showProgressDialog(parent.adapter.activity, "正在删除该代收邮箱...");
		// The progress dialog cannot be closed by the back key or an outside touch, so the user
		// cannot dismiss it while the delete runs.
		parent.adapter.activity.progressDialog.setCancelable(false);
		parent.adapter.activity.progressDialog.setCanceledOnTouchOutside(false);
		
		parent.adapter.activity.startDelete();
	}

}
