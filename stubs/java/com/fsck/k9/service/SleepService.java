// Replacement, written for this project, of the mail library's SleepService (com.fsck.k9.service.SleepService); a component the app
// enables and disables, with nothing to do here.
package com.fsck.k9.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SleepService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
