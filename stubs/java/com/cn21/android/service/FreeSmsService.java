/*
 * Replacement, written for this project, of the maker's free-SMS service. The carrier's free-SMS
 * gateway is a hosted service; here the message goes out through the phone's SmsManager. Its
 * extras carry the names of the app's SendingSmsActivity.Key: "Type" (a Type), "Receiver"
 * (Parcelables that write the phone number first) and "Body".
 */
package com.cn21.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.SmsManager;
import android.text.TextUtils;

import java.util.ArrayList;

public class FreeSmsService extends Service {
    /** SENDVERIFYCODE sends again after the gateway asked for a code; without the gateway no code is asked. */
    public enum Type {
        SENDSMS, SENDVERIFYCODE
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            extras.setClassLoader(getClassLoader());
            ArrayList<Parcelable> receivers = extras.getParcelableArrayList("Receiver");
            String body = extras.getString("Body");
            if (receivers != null && !TextUtils.isEmpty(body)) {
                SmsManager sms = SmsManager.getDefault();
                // Parts of 67 characters, what one part of a long Unicode message holds.
                ArrayList<String> parts = new ArrayList<String>();
                for (int i = 0; i < body.length(); i += 67) parts.add(body.substring(i, Math.min(body.length(), i + 67)));
                for (Parcelable receiver : receivers) {
                    sms.sendMultipartTextMessage(numberOf(receiver), null, parts, null, null);
                }
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private static String numberOf(Parcelable receiver) {
        Parcel parcel = Parcel.obtain();
        try {
            receiver.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return parcel.readString();
        } finally {
            parcel.recycle();
        }
    }
}
