/*
 * Orders Integer positions ascending by subtracting them; for example, compare(2, 5) gives -3. The
 * activity it holds is not read by either method.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import java.util.Comparator;

class HistoryIdComparator implements Comparator<Integer> {
    
    final SmsHistoryActivity activity;
    
    HistoryIdComparator(SmsHistoryActivity activity) {
        this.activity = activity;
    }
    
    public int compareIds(Integer i1, Integer i2) {
        return i1 - i2;
    }
    
    @Override
    public int compare(Integer i1, Integer i2) {
        return compareIds(i1, i2);
    }
}
