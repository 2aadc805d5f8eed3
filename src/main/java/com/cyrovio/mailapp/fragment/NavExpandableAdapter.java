package com.cyrovio.mailapp.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.fsck.k9.controller.MessagingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer list: group 0 holds the entries of buildDrawerItems, group 1 the other folders of the
 * current account. Both groups are guarded by locking groups.
 */
class NavExpandableAdapter extends BaseExpandableListAdapter {
    final MainActivityNavigationFragment fragment;
    final List<List<NavItem>> groups = new ArrayList<List<NavItem>>();
    List<NavItem> navItems;
    final List<NavItem> accountItems = new ArrayList<NavItem>();
    final MessagingListener folderListener;

    NavExpandableAdapter(MainActivityNavigationFragment fragment) {
        this.fragment = fragment;
        navItems = fragment.buildDrawerItems(fragment.currentAccount);
        groups.add(navItems);
        groups.add(accountItems);
        folderListener = fragment.mainNavListener;
    }

    public int getGroupCount() {
        return groups.size();
    }

    public int getChildrenCount(int group) {
        synchronized (groups) {
            return groups.get(group).size();
        }
    }

    public Object getGroup(int group) {
        return groups.get(group);
    }

    public Object getChild(int group, int child) {
        synchronized (groups) {
            return groups.get(group).get(child);
        }
    }

    public long getGroupId(int group) {
        return group;
    }

    public long getChildId(int group, int child) {
        return child;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int group, int child) {
        return true;
    }

    public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : fragment.getActivity().getLayoutInflater()
                .inflate(LayoutIds.navigationfragment_group_item, parent, false);
    }

    public View getChildView(int group, int child, boolean last, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : fragment.getActivity().getLayoutInflater()
                .inflate(LayoutIds.navigationfragment_folderlist_item, parent, false);
        NavItem item = (NavItem) getChild(group, child);
        ((ImageView) view.findViewById(ViewIds.folder_image)).setImageResource(item.icon);
        ((TextView) view.findViewById(ViewIds.folder_item_name)).setText(item.title);
        TextView count = (TextView) view.findViewById(ViewIds.foler_item_unreadcount);
        count.setText(String.valueOf(item.count));
        count.setVisibility(item.count > 0 ? View.VISIBLE : View.GONE);
        return view;
    }
}
