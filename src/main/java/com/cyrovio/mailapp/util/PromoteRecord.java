/*
 * One stored reminder slot: its due time in epoch milliseconds and its status.
 */
package com.cyrovio.mailapp.util;

class PromoteRecord {
    /**
     * -1：未到提醒槽口；1：已提醒过或已有帐户，无需再提醒
     */
    public int status;
    public long time;

    /**
     * Marked transient, so Gson leaves this back-reference out of the stored JSON.
     */
    final transient ExtraFeatureManager outer;

    PromoteRecord(ExtraFeatureManager outer)
    {
        this.outer = outer;
    }
}
