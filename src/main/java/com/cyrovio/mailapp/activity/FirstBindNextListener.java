/*
 * Next button on the first-bind screen: opens the main function screen for the account with a null
 * extra and closes this screen.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class FirstBindNextListener implements View.OnClickListener {
    final PhoneFirstBindActivity activity;

    FirstBindNextListener(PhoneFirstBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainFunctionActivity.start(activity, activity.account, null);
        activity.finish();
    }
}
