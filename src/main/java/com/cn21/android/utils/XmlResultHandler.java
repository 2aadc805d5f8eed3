package com.cn21.android.utils;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** Takes the Account text from the phone-number lookup reply (&lt;Result&gt;&lt;Account&gt;name&lt;/Account&gt;). */
public class XmlResultHandler extends DefaultHandler {
    private static String result;
    private StringBuilder text;

    public static String getResult() {
        return result;
    }

    @Override
    public void startDocument() {
        result = null;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text = "Account".equals(qName) || "Account".equals(localName) ? new StringBuilder() : null;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (text != null) {
            text.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (text != null) {
            result = text.toString().trim();
            text = null;
        }
    }
}
