/*
 * Plain holder for a value string, an int type code and a URL.
 */
package com.cyrovio.mailapp.corpmailapi.model;

public class ValueEntry {
    public String value;

    public int type;

    public String url;
}
