/*
 * Plain holder for one tab's position and label, tied to the corporate contact fragment that owns
 * the tab.
 */
package com.cyrovio.mailapp.corpcontact.activity;

// 标签项
class TabInfo {
    final AbsCorpContactFragment contactFragment;
    public int index;
    public String label;

    public TabInfo(AbsCorpContactFragment contactFragment,int index, String label) {
        this.contactFragment=contactFragment;
        this.index = index;
        this.label = label;
    }

}
