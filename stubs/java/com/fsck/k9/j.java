// Replacement, written for this project, of the mail library's account manager under its renamed name (com.fsck.k9.j).
package com.fsck.k9;

import android.content.Context;
import android.content.SharedPreferences;

public class j extends Preferences {
    protected j(Context context) { super(context); }

    public static j a(Context context) { return (j) getPreferences(context); }

    public SharedPreferences g() { return getPreferences(); }
}
