/*
 * Orders mail items newest first by comparing their dates in reverse.
 */
package com.cyrovio.mailapp.fragment;

import java.util.Comparator;
import java.util.Date;

public class DateDescComparator implements Comparator {

    public int compareDates(MailItem item1, MailItem item2) {
        Date date1 = item1.getDate();
        Date date2 = item2.getDate();
        // Comparing the second date to the first gives descending order, so a mail from a later
        // day sorts before an earlier one.
        return date2.compareTo(date1);
    }

    public int compare(Object object1, Object object2) {
        return compareDates((MailItem) object1, (MailItem) object2);
    }
}
