/*
 * Lists the mailbox providers on the mailbox-selection screen. The constructor loads the list from
 * MailboxListProvider into the activity's mailboxList field, which every getter reads. It also
 * adds a footer row with a fixed title and a hidden icon to the activity's listView. Each row
 * shows an entry's name and icon, and item ids are the row positions.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.android.utils.MailboxListProvider;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;

public class MailSetSelectAdapter extends BaseAdapter {
	final MailSetSelectActivity activity;

    Context context;

    public MailSetSelectAdapter(MailSetSelectActivity activity, Context context) {
		this.activity = activity;
        this.context = context;

        // The list is kept on the activity, not the adapter, so the activity and the adapter share
        // it.
        this.activity.mailboxList = MailboxListProvider.getMailboxes(activity.getApplicationContext());

        View view = LayoutInflater.from(this.context).inflate(LayoutIds.mail_set_select_item, null);
        TextView title = (TextView) view.findViewById(ViewIds.mailsetselect_item_tv);
        title.setText("其他邮箱");
        title.setVisibility(View.VISIBLE);
        ImageView imageIcon = (ImageView) view.findViewById(ViewIds.mailsetselect_item_iv);
        imageIcon.setVisibility(View.GONE);
        // The footer is selectable and is added in the constructor, so listView must exist before
        // the adapter is built. ListView reports a footer click with rowId -1, which
        // SelectItemClickListener checks.
        activity.listView.addFooterView(view, null, true);
    }

    @Override
    public int getCount() {
        // The count leaves out the footer, which the ListView adds on its own.
        return this.activity.mailboxList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.mailboxList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled row views are reused; a new row is inflated, with attachToRoot false, only when
        // convertView is null.
        if (convertView == null) {
        	convertView = LayoutInflater.from(this.context).inflate(LayoutIds.mail_set_select_item, parent, false);
        }
        
        TextView title = (TextView) convertView.findViewById(ViewIds.mailsetselect_item_tv);
        title.setText(this.activity.mailboxList.get(position).name);
        ImageView imageIcon = (ImageView) convertView.findViewById(ViewIds.mailsetselect_item_iv);
        imageIcon.setImageResource(this.activity.mailboxList.get(position).iconResId);
        return convertView;  
    }
}
