/*
 * Tap handler that reloads the account root using the nickname and password read from the fragment
 * when tapped.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class RetryRefreshClickListener implements View.OnClickListener {
    final ECloudAttachmentManageFragment fragment;

    RetryRefreshClickListener(ECloudAttachmentManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadAccountRoot(fragment.nickname, fragment.password);
    }

};
