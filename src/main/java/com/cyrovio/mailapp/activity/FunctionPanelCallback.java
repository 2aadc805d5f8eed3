/*
 * Toggles the main function activity's drawer on each navigation action: it closes an open drawer
 * with no follow-up action, otherwise opens it.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.fragment.NavCallback;

class FunctionPanelCallback implements NavCallback {
    final MainFunctionActivity activity;

    FunctionPanelCallback(MainFunctionActivity a) {
        this.activity = a;
    }

    @Override
    public void onAction() {
        if (this.activity.drawerView.isOpen()) {
            // The early return keeps a close from being followed at once by a reopen.
            this.activity.drawerView.closeDrawer(null);
            return;
        }

        this.activity.drawerView.openDrawer();
    }
}
