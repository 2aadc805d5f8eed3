/*
 * Reacts to the security-mode spinner on the setup screen. Picking entry 0 or 1 stores it in the
 * activity's sslMode, then reapplies port defaults and the SSL selection, in that order.
 */
package com.cyrovio.mailapp;

import android.view.View;
import android.widget.AdapterView;

class AuthModeSelectListener implements AdapterView.OnItemSelectedListener {
    final CorpmailSetupActivity activity;

    AuthModeSelectListener(CorpmailSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
        switch (position) {
            case 0:
                // Work happens only when the mode actually changes, so reselecting the current
                // entry leaves the ports untouched. Positions other than 0 and 1 are ignored.
                if (activity.sslMode != 0) {
                    activity.sslMode = 0;
                    activity.applyPortDefaults();
                    activity.applySslSelection();
                    break;
                }
                break;
            case 1:
                if (activity.sslMode != 1) {
                    activity.sslMode = 1;
                    activity.applyPortDefaults();
                    activity.applySslSelection();
                    break;
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
