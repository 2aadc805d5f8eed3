package com.cn21.android.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.cyrovio.mailapp.XmlIds;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/** Reads the preset mailbox providers from res/xml/mailboxes.xml, in order. */
public final class MailboxConfigs {
    private MailboxConfigs() {
    }

    public static ArrayList<MailboxConfig> load(Context context) {
        ArrayList<MailboxConfig> list = new ArrayList<MailboxConfig>();
        XmlResourceParser xml = context.getResources().getXml(XmlIds.mailboxes);
        try {
            for (int e = xml.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
                if (e == XmlPullParser.START_TAG && "mailbox".equals(xml.getName())) {
                    MailboxConfig m = new MailboxConfig();
                    m.name = xml.getAttributeValue(null, "name");
                    m.iconResId = xml.getAttributeResourceValue(null, "icon", 0);
                    m.email = xml.getAttributeValue(null, "email");
                    m.imapHost = xml.getAttributeValue(null, "imapHost");
                    m.imapPort = xml.getAttributeIntValue(null, "imapPort", 143);
                    m.smtpHost = xml.getAttributeValue(null, "smtpHost");
                    m.smtpPort = xml.getAttributeIntValue(null, "smtpPort", 25);
                    list.add(m);
                }
            }
        } catch (Exception ex) {
            throw new IllegalStateException("res/xml/mailboxes.xml", ex);
        } finally {
            xml.close();
        }
        return list;
    }
}
