package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.view.ActionCallback;

/**
 * Runs once the drawer has closed after a manual account switch, and shows the new account's
 * folder.
 */
class SwitchDoneListener implements ActionCallback {
    final MainActivityNavigationFragment fragment;

    SwitchDoneListener(MainActivityNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationFinished() {
        fragment.accountSwitchListener.onAccountUpdated(fragment.currentAccount, fragment.accountType, null);
    }
}
