/*
 * If the stop-upgrade confirm is cancelled, the progress dialog that back closed is shown again.
 */
package com.cn21.android.utils;

import android.content.DialogInterface;

class UpgradeCancelListener implements DialogInterface.OnCancelListener {
    final UpgradeKeyListener keyListener;

    UpgradeCancelListener(UpgradeKeyListener upgradekeylistener)
    {
        super();
        keyListener = upgradekeylistener;
    }

    public void onCancel(DialogInterface dialoginterface)
    {
        keyListener.owner.progressDialog.show();
    }
}
