/*
 * Orders CorpInfoHolder entries by mPinyinStr using String.compareTo, which compares UTF-16 code
 * units and is case-sensitive. ContactStore sorts the contacts of one tree level with it before
 * assigning first-letter flags.
 */
package com.cyrovio.mailapp.corpcontact;

import com.cyrovio.mailapp.corpcontact.activity.AbsCorpContactFragment.CorpInfoHolder;

import java.util.Comparator;

class PinyinComparator implements Comparator
{
    final ContactStore owner;

    PinyinComparator(ContactStore contactStore)
    {
        owner = contactStore;
    }

    public int compareByPinyin(CorpInfoHolder a, CorpInfoHolder b)
    {
        return a.getmPinyinStr().compareTo(b.getmPinyinStr());
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return compareByPinyin((CorpInfoHolder)o1, (CorpInfoHolder)o2);
    }
}
