// Replacement, written for this project, of the mail library's RemoteControlReceiver (com.fsck.k9.service.RemoteControlReceiver); a component the app
// enables and disables, with nothing to do here.
package com.fsck.k9.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RemoteControlReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
