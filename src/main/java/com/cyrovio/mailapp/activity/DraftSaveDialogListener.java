/*
 * Backs the save-draft prompt. Yes dismisses the dialog, logs a SaveDrafts event to both analytics
 * services, then saves the draft and finishes. Cancel finishes without saving.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

class DraftSaveDialogListener implements DialogClickListener {
	final MessageCompose compose;
	DraftSaveDialogListener(MessageCompose compose){
		this.compose = compose;
	}
    @Override
    public void cancelClicked(TextView t) {
    	// Unlike yesClicked, this path does not dismiss the dialog itself.
    	compose.finishWithoutSaving();
    }

    @Override
    public void yesClicked(TextView t, Dialog d) {
        d.dismiss();
        MobclickAgent.onEvent(compose.context, "SaveDrafts");
        UmsAgent.onEvent(compose.context, "SaveDrafts");

        // 保存草稿
        compose.saveDraftAndFinish();

    }
}
