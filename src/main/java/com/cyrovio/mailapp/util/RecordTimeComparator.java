/*
 * Orders PromoteRecords by descending time, so after sorting index 0 is the latest slot, which
 * checkReminders relies on. compare casts both arguments, so the list must hold only
 * PromoteRecords.
 */
package com.cyrovio.mailapp.util;

import java.util.Comparator;

class RecordTimeComparator implements Comparator {
    final ExtraFeatureManager outer;

    RecordTimeComparator(ExtraFeatureManager outer) {
        this.outer = outer;
    }

    /**
     * time value is bigger，then place on the front
     */
    public int compareRecords(PromoteRecord one, PromoteRecord another) {
        if (one.time > another.time) {
            return -1;
        } else if (one.time == another.time) {

            return 0;
        } else {
            return 1;

        }
    }

    @Override
    public int compare(Object one, Object another) {
        return compareRecords((PromoteRecord)one, (PromoteRecord)another);
    }

}
