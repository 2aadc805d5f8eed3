/*
 * Replacement, written for this project, of the maker's free-SMS service. The carrier's free-SMS
 * gateway is a hosted service; here the message goes out through the phone's SmsManager. Its
 * extras carry the names of the app's SendingSmsActivity.Key: "Type" (a Type), "Sender",
 * "Receiver" (Parcelables that write the phone number first), "Body" and "VerifyCode".
 * As the gateway does, it checks a sender's phone before the first message: it texts a random code
 * to the sender's number, holds the message and opens the app's VerificationActivity with the
 * extras and a "Description"; SENDVERIFYCODE with that code sends the message, and the sender is
 * not asked again. Codes and checked senders stay in the replacement's own preferences.
 */
package com.cn21.android.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.SmsManager;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.ArrayList;

public class FreeSmsService extends Service {
    /** SENDVERIFYCODE sends again, with the code the gateway asked for. */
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
            String sender = String.valueOf(extras.getString("Sender")).split("@")[0];
            SharedPreferences gateway = getSharedPreferences("free_sms_gateway", MODE_PRIVATE);
            boolean checked = gateway.getBoolean("checked." + sender, false);
            if (Type.SENDVERIFYCODE.toString().equals(extras.getString("Type"))) {
                checked = String.valueOf(extras.getString("VerifyCode")).equals(gateway.getString("code." + sender, null));
                if (checked) gateway.edit().remove("code." + sender).putBoolean("checked." + sender, true).commit();
                else askCode(extras, "验证码错误，请重新输入");
            } else if (!checked) {
                String code = String.format("%06d", new SecureRandom().nextInt(1000000));
                gateway.edit().putString("code." + sender, code).commit();
                SmsManager.getDefault().sendTextMessage(sender, null, "免费短信验证码：" + code, null, null);
                askCode(extras, "验证码已发送到" + sender + "，请输入验证码");
            }
            ArrayList<Parcelable> receivers = extras.getParcelableArrayList("Receiver");
            String body = extras.getString("Body");
            if (checked && receivers != null && !TextUtils.isEmpty(body)) {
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

    private void askCode(Bundle extras, String description) {
        startActivity(new Intent().setClassName(this, "com.cyrovio.mailapp.activity.VerificationActivity")
                .putExtras(extras).putExtra("Description", description).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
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
