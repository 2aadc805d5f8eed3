/*
 * Adapts the activity's shared list of PopSetting entries to rows showing each entry's email, with
 * a delete button in edit mode and an arrow icon otherwise. Count and item reads lock the list.
 * Each row's delete button gets a listener bound to that row's position, and DeleteClickListener2
 * uses it to start the confirm-and-delete flow.
 */
package com.cyrovio.mailapp.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.android.utils.PopSetting;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;

class AccountListAdapter2 extends BaseAdapter {
	
    private LayoutInflater inflater;

    final MailSetAgencyManagmentActivity activity;

    public AccountListAdapter2(MailSetAgencyManagmentActivity activity) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
    	// Locks on the list itself, so these reads wait for any code that holds the same lock
    	// while changing the list.
    	synchronized (activity.popSettings) {
            return activity.popSettings.size();
		}
    }

    @Override
    public Object getItem(int position) {
    	synchronized (activity.popSettings) {
            return activity.popSettings.get(position);
		}
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        AccountViewHolder holder;
        // Rows are recycled: a new view stores its holder as the tag, and a reused view hands it
        // back.
        if (convertView == null) {
            holder = new AccountViewHolder(activity);
            convertView = inflater.inflate(LayoutIds.account_manage_item, parent, false);
            holder.deleteButton = (ImageView) convertView.findViewById(ViewIds.mail_list_but_del);
            holder.arrowIcon = (ImageView) convertView.findViewById(ViewIds.mail_list_arrow_icon);
            holder.emailView = (TextView) convertView.findViewById(ViewIds.mail_account);
            convertView.setTag(holder);
        } else {
            holder = (AccountViewHolder) convertView.getTag();
        }

        PopSetting popSettingResp = (PopSetting) getItem(position);
        String email = popSettingResp.getEmail();
        holder.emailView.setText(email);
        
        // A fresh listener is set on every bind, because a recycled row may now show a different
        // position.
        holder.deleteButton.setOnClickListener(new DeleteClickListener2(this, position));
        
        // Edit mode swaps the arrow for the delete button; both branches set both views so a
        // recycled row never keeps the other mode's visibility.
        if(activity.editMode) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.arrowIcon.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
            holder.arrowIcon.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
