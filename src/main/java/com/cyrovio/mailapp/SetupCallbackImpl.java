/*
 * Receives the settings-check outcome for the setup activity and moves each UI reaction onto the
 * main thread with runOnUiThread. On completion it first asks the corp-mail API for the mobile
 * number bound to the account. It stores that number in pendingTag and marks the account as
 * phone-bound or not before reporting success.
 */
package com.cyrovio.mailapp;

import com.cyrovio.mailapp.activity.setup.SetupCheckCallback;
import com.cyrovio.mailapp.corpmailapi.CorpMailApi;
import com.fsck.k9.Account;

class SetupCallbackImpl implements SetupCheckCallback {
    final CorpmailSetupActivity activity;

    SetupCallbackImpl(CorpmailSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccountRejected() {
        activity.runOnUiThread(new DismissDialogTask(this));
    }

    @Override
    public void onFailure(final int failedField) {
        activity.runOnUiThread(new FocusFieldTask(this, failedField));
    }

    @Override
    public void onError() {
        activity.runOnUiThread(new FinishFailureTask(this));
    }

    @Override
    public void onComplete() {
        // The session is created lazily without an account and kept on the activity for reuse.
        if (activity.corpmailSession == null) {
            activity.corpmailSession = CorpMailApi.create((Account) null);
        }
        try {
            String loginAccount = activity.corpmailSession.fetchEmailAccount(activity.account.getEmail());
            activity.pendingTag = activity.corpmailSession.getBoundMobile(loginAccount);
            // A null answer is normalised to an empty string, which the check below treats as not
            // bound.
            if (activity.pendingTag == null) {
                activity.pendingTag = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activity.pendingTag.equals("")) {
            ((CorpAccount) activity.account).setPhoneBound(false);
        } else {
            ((CorpAccount) activity.account).setPhoneBound(true);
        }
        activity.runOnUiThread(new FinishSuccessTask(this));
    }
}
