/*
 * Cancelling the verification progress dialog cancels the running settings-check task and then
 * calls cancelAll on the edit screen's helper.
 */
package com.cyrovio.mail189.activity.setup;

import android.content.DialogInterface;

import com.cn21.android.util.CancellableTask2;

class CheckCancelListener implements DialogInterface.OnCancelListener {
    final M189AccountEdit edit;
    /**
     * This is the task returned by AccountSetupCheckSettings.startCheck in
     * M189AccountEdit.onPrepareLayout.
     */
    final CancellableTask2 checkTask;
	CheckCancelListener(M189AccountEdit infoEditFragment,
			CancellableTask2 checkTask2) {
        this.edit = infoEditFragment;
        this.checkTask = checkTask2;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
	        checkTask.cancel();
            edit.getUtilHelper().cancelAll();

	}

}
