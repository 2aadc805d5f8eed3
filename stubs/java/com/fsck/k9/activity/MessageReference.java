// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.activity;

import android.text.TextUtils;

import java.io.Serializable;

/** Names a message: account uuid (a), folder name (b) and uid (c). */
public class MessageReference implements Serializable {
    public String a;
    public String b;
    public String c;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MessageReference)) return false;
        MessageReference r = (MessageReference) o;
        return TextUtils.equals(a, r.a) && TextUtils.equals(b, r.b) && TextUtils.equals(c, r.c);
    }

    @Override
    public int hashCode() { return (a + "/" + b + "/" + c).hashCode(); }
}
