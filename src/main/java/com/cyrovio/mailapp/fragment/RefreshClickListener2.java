/*
 * Tap handler that reloads the account root with the nickname and password the fragment holds at
 * tap time.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
    final ECloudAttachmentManageFragment fragment;

    RefreshClickListener2(ECloudAttachmentManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadAccountRoot(fragment.nickname, fragment.password);
    }
}
