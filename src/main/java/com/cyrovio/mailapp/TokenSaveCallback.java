/*
 * Stores the token returned by the corp-mail API in the activity's pendingTag and shows an unbound
 * notification when no token came back.
 */
package com.cyrovio.mailapp;

import com.cyrovio.mailapp.util.UnboundNotifier;
import com.cyrovio.mailapp.corpmailapi.ResultCallback;
import com.fsck.k9.K9;

class TokenSaveCallback implements ResultCallback {
    final CorpmailSetupActivity activity;

    TokenSaveCallback(CorpmailSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String token) {
        activity.pendingTag = token;
        // A null token becomes an empty string, so both null and "" trigger the notification.
        if (activity.pendingTag == null) {
            activity.pendingTag = "";
        }
        if (activity.pendingTag.equals("")) {
            UnboundNotifier.showUnboundNotification(K9.app);
        }
    }
}
