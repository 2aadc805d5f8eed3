/*
 * Comparator used by LoadGroupsTask that places the group with id 0x7ffffffc after the others and
 * treats every other pair as equal.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;

import java.util.Comparator;

class SpecialGroupLastComparator implements Comparator {

    final LoadGroupsTask task;

    SpecialGroupLastComparator(LoadGroupsTask loadgroupstask) {
        task = loadgroupstask;
    }

    public int compareSpecialGroupPosition(LinkManGroup p1, LinkManGroup p2) {
    	int position = 0;
        // For example, ids 5, 0x7ffffffc, 3 sort to 5, 3, 0x7ffffffc, because Collections.sort is
        // stable and the pairs that compare equal keep their order.
        if (p1.getLinkManGroupID().longValue() == 0x7ffffffc) {
            position = 1;
        } else if (p2.getLinkManGroupID().longValue() == 0x7ffffffc) {
            position = -1;
        }
        return position;
    }

    public int compare(Object p1, Object p2) {
        return compareSpecialGroupPosition((LinkManGroup) p1, (LinkManGroup) p2);
    }
}
