package com.cyrovio.mailapp.fragment;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * The drawer groups stay expanded: a group click is consumed.
 */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final MainActivityNavigationFragment fragment;

    GroupClickListener(MainActivityNavigationFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onGroupClick(ExpandableListView parent, View view, int group, long id) {
        return true;
    }
}
