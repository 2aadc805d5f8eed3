package com.cyrovio.mailapp.corpcontact.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;

import java.util.ArrayList;
import java.util.List;

/** The account's own groups with a check box each, for choosing a contact's groups. */
public class GroupSelectAdapter extends BaseAdapter {

    private final Context context;
    private final List<LinkManGroup> groups = new ArrayList<LinkManGroup>();
    private final List<Boolean> checked = new ArrayList<Boolean>();
    private boolean editable = true;

    public GroupSelectAdapter(Context context, ArrayList<Long> checkedIds, List<LinkManGroup> allGroups) {
        this.context = context;
        for (LinkManGroup group : allGroups) {
            long id = group.getLinkManGroupID();
            // "所有联系人", "未分组" and the other built-in lists are no groups to join
            if (id > 0 && id < LinkManGroup.CORP_CONTACTS) {
                groups.add(group);
                checked.add(checkedIds != null && checkedIds.contains(id));
            }
        }
    }

    /** Names of the groups with the given ids, e.g. "家人,同事". */
    public static String getGroupNames(ArrayList<Long> ids, List<LinkManGroup> groups) {
        StringBuilder names = new StringBuilder();
        if (ids != null && groups != null) {
            for (LinkManGroup group : groups) {
                if (ids.contains(group.getLinkManGroupID()))
                    names.append(names.length() == 0 ? "" : ",").append(group.getLinkManGroupName());
            }
        }
        return names.toString();
    }

    public List<Boolean> getCheckedStates() {
        return checked;
    }

    public List<Boolean> getCheckedFlags() {
        return getCheckedStates();
    }

    public ArrayList<Long> getCheckedGroupIds() {
        ArrayList<Long> ids = new ArrayList<Long>();
        for (int i = 0; i < groups.size(); i++) {
            if (checked.get(i))
                ids.add(groups.get(i).getLinkManGroupID());
        }
        return ids;
    }

    public ArrayList<Long> getSelectedGroupIds() {
        return getCheckedGroupIds();
    }

    /** Whether the check box takes taps itself; otherwise a tap on the row toggles it. */
    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editable) {
        setEditable(editable);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null)
            view = LayoutInflater.from(context).inflate(LayoutIds.contact_edit_listitem, parent, false);
        ((TextView) view.findViewById(ViewIds.group_item_tv)).setText(groups.get(position).getLinkManGroupName());
        CheckBox box = (CheckBox) view.findViewById(ViewIds.group_item_cb);
        box.setOnCheckedChangeListener(null);
        box.setChecked(checked.get(position));
        final int index = position;
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked.set(index, isChecked);
            }
        });
        box.setClickable(editable);
        box.setFocusable(false);
        return view;
    }
}
