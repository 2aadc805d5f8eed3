package com.cn21.android.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** Reads the SMS of a provider URI (e.g. content://sms/inbox), newest first. */
public class SwitchDoneListener {
    private final Context context;
    private final Uri uri;

    public SwitchDoneListener(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public List<AddAccountItem> getMessages() {
        List<AddAccountItem> messages = new ArrayList<AddAccountItem>();
        Cursor c = context.getContentResolver().query(uri, new String[] {"address", "body"}, null, null, "date DESC");
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    messages.add(new AddAccountItem(c.getString(0), c.getString(1)));
                }
            } finally {
                c.close();
            }
        }
        return messages;
    }
}
