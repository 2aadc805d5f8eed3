/* Stand-in for the carrier's traffic-statistics SDK (a hosted service): it keeps and sends nothing. */
package com.eshore.network.stat;

import android.content.Context;

public final class NetStat {
    private NetStat() {
    }

    public static void init(Context context, short appType, int channel, int mode) {
    }

    public static void prepare(Context context) {
    }

    public static void onResumePage() {
    }

    public static void onPausePage(String page) {
    }

    public static void onEvent(String code, String label, String value) {
    }

    public static void exit() {
    }
}
