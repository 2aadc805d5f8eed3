/* Stand-in for the UMS analytics SDK (a hosted service; the two a() setup methods keep their renamed names): it keeps and sends nothing. */
package com.wbtech.ums;

import android.content.Context;

public final class UmsAgent {
    private UmsAgent() {
    }

    /** Sets the statistics server. */
    public static void a(Context context, String serverUrl) {
    }

    /** Debug mode. */
    public static void a(boolean debug) {
    }

    /** An event. */
    public static void onEvent(Context context, String event) {
    }

    /** A screen resumed. */
    public static void onResume(Context context) {
    }

    /** A screen paused. */
    public static void onPause(Context context) {
    }
}
