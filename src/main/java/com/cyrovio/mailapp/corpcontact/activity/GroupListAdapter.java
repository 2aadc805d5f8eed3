/*
 * List adapter for the contact group screen. Each row shows a group's name and its contact count
 * in parentheses. Rows reuse their views through a GroupViewHolder stored as the view tag, and
 * each delete button gets a GroupDeleteClickListener for its row. The adapter keeps the list
 * reference it was given, so callers that change that list must call notifyDataSetChanged.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;

import java.util.List;

class GroupListAdapter extends BaseAdapter
{
	final MailContactGroupActivity activity;
    private List groups;
    
    public GroupListAdapter(MailContactGroupActivity mailcontactgroupactivity, List list)
    {
        super();
        groups = null;
        activity = mailcontactgroupactivity;
        
        groups = list;
    }

    public int getCount()
    {
        // A null list counts as empty, so the list view shows no rows.
        return groups == null ? 0 : groups.size();
    }

    public Object getItem(int i)
    {
        // With a null list every position yields null, and getView then leaves the row's texts
        // unset.
        Object obj = null;
        if(groups != null)
            obj = groups.get(i);
        return obj;
    }

    public long getItemId(int i)
    {
        // Ids are positions, so they shift when groups are removed or re-sorted.
        return (long)i;
    }

    public View getView(final int position, View convertView, ViewGroup viewgroup)
    {
        GroupViewHolder viewholder = null;
        // New rows are inflated and their child views looked up once; recycled rows take the
        // holder back from the tag.
        if(convertView == null)
        {
            viewholder = new GroupViewHolder(activity);
            convertView = LayoutInflater.from(activity).inflate(LayoutIds.contact_group_item, null);
            viewholder.icon = (ImageView)convertView.findViewById(ViewIds.contact_group_icon);
            viewholder.deleteButton = (ImageView)convertView.findViewById(ViewIds.dissolution_button);
            viewholder.name = (TextView)convertView.findViewById(ViewIds.contact_group_name);
            viewholder.count = (TextView)convertView.findViewById(ViewIds.contact_group_count);
            convertView.setTag(viewholder);
        } else
        {
            viewholder = (GroupViewHolder)convertView.getTag();
        }
        LinkManGroup linkmangroup = (LinkManGroup)getItem(position);
        // Every bind hides the delete button, so a recycled row never shows it.
        viewholder.deleteButton.setVisibility(View.GONE);
        if(linkmangroup != null)
        {
            viewholder.name.setText(linkmangroup.getLinkManGroupName());
            // For example, a group with 5 contacts shows "(5)" beside its name.
            viewholder.count.setText((new StringBuilder()).append("(").append(linkmangroup.getLinkManCount()).append(")").toString());
        
        }        
        // A fresh listener is attached on each bind, so a recycled row acts on the position it now
        // shows, not the one it was created for.
        viewholder.deleteButton.setOnClickListener(new GroupDeleteClickListener(GroupListAdapter.this, position));
        return convertView;
    }
}
