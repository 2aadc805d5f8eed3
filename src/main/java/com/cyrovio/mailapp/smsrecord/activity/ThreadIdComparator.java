/*
 * Orders Integer positions ascending by subtraction; for example, compare(3, 1) returns 2. The
 * owner listener it holds is not read by either method.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import java.util.Comparator;

class ThreadIdComparator implements Comparator<Integer> {
    
    final ThreadDeleteActionListener owner;
    
    ThreadIdComparator(ThreadDeleteActionListener owner) {
        this.owner = owner;
    }
    
    public int compareIds(Integer i1, Integer i2) {
        return i1 - i2;
    }
    
    @Override
    public  int compare(Integer i1, Integer i2) {
        return compareIds(i1, i2);
    }
}
