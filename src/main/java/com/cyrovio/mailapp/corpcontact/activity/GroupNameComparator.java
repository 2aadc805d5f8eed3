package com.cyrovio.mailapp.corpcontact.activity;

import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class GroupNameComparator implements Comparator {

    final UpdateGroupTask task;

    GroupNameComparator(UpdateGroupTask updategrouptask) {
        task = updategrouptask;
    }

    /**
     * Orders by name with an English collator; groups with ID -1, 0x7ffffffe or 0x7ffffffd
     * compare equal to each other and sort before the others, and ID 0x7ffffffc sorts after the others.
     */
    public int compareGroupNames(LinkManGroup p1, LinkManGroup p2) {
    	int position = 0;
        // built-in groups keep their relative order
        boolean b1 = isBuiltIn(p1);
        boolean b2 = isBuiltIn(p2);
        if (b1 || b2) {
            position = b1 == b2 ? 0 : (b1 ? -1 : 1);
        } else if (p1.getLinkManGroupID().longValue() == 0x7ffffffc) {
        	position = p2.getLinkManGroupID().longValue() == 0x7ffffffc ? 0 : 1;
        } else if (p2.getLinkManGroupID().longValue() == 0x7ffffffc) {
        	position = -1;
        } else {
            // A Collator gives locale-aware order instead of raw char values.
            Collator cc = Collator.getInstance(Locale.ENGLISH);
            if (cc.compare(p1.getLinkManGroupName(), p2.getLinkManGroupName()) < 0) {
                position = -1;
            } else if (cc.compare(p1.getLinkManGroupName(),
                    p2.getLinkManGroupName()) > 0) {
            	position = 1;
            }
        }
        return position;

    }

    public int compare(Object p1, Object p2) {
        return compareGroupNames((LinkManGroup) p1, (LinkManGroup) p2);

    }

    private static boolean isBuiltIn(LinkManGroup g) {
        long id = g.getLinkManGroupID().longValue();
        return id == -1L || id == 0x7ffffffe || id == 0x7ffffffd;
    }

}
