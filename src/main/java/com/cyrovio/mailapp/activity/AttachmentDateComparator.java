/*
 * Orders AttachmentInfo items by their date field, newest first; the raw compare casts both
 * arguments to AttachmentInfo.
 */
package com.cyrovio.mailapp.activity;

import java.util.Comparator;

public class AttachmentDateComparator
    implements Comparator
{
    public AttachmentDateComparator()
    {
    }
    
    public int compareByTime(AttachmentInfo attachmentviewinfo, AttachmentInfo attachmentviewinfo1)
    {
        // Operands are swapped for descending order: when the first item's date is later, the
        // result is negative, so that item sorts first.
        return attachmentviewinfo1.date.compareTo(attachmentviewinfo.date);
    }
    
    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareByTime((AttachmentInfo)obj, (AttachmentInfo)obj1);
    }
}
