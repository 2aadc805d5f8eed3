/*
 * Receives results from the navigation panel: a selected item closes the drawer and hands its
 * action along, and a non-empty name becomes the current message list's folder title.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.fragment.ResultCallback;
import com.cyrovio.mailapp.view.ActionCallback;
import com.fsck.k9.helper.StringUtils;

class MainFunctionCallback implements ResultCallback {
    final MainFunctionActivity activity;

    MainFunctionCallback(MainFunctionActivity a) {
        this.activity = a;
    }

    @Override
    public void onItemSelected(ActionCallback action) {
        // When the drawer is already closed, closeDrawer is not called and the action is not
        // passed anywhere.
        if (this.activity.drawerView.isOpen()) {
            this.activity.drawerView.closeDrawer(action);
        }
    }

    @Override
    public void onNameChanged(String name) {
        // Null or empty names are ignored, and so is any name while no message list fragment
        // exists.
        if (!StringUtils.isNullOrEmpty(name)) {
            if (this.activity.messageListFragment != null) {
                this.activity.messageListFragment.setFolderTitle(name);
            }
        }
    }
}
