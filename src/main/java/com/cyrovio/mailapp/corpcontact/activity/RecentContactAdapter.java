/*
 * Adapts a list of RecentContactInfo to rows showing a name, an address and an optional checkbox.
 * Rows are recycled through a RecentContactViewHolder stored as the view's tag. Each bind attaches
 * a fresh RecentContactCheckListener, which toggles the person on the owning ContactActivity and
 * redraws the list.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.RecentContactInfo;

import java.util.List;

class RecentContactAdapter extends BaseAdapter {

	final ContactActivity activity;
	
	/**
	 * May be null, in which case the adapter reports zero rows and getItem returns null.
	 */
	List<RecentContactInfo> contacts = null;
	
	public RecentContactAdapter(ContactActivity activity, List contacts) {
		this.activity = activity;
		this.contacts = contacts;
	}
	
	@Override
	public int getCount() {
		return this.contacts != null ? contacts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.contacts != null ? this.contacts.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View itemView, ViewGroup arg2) {
		RecentContactViewHolder viewHolder = null;
		// A new row is inflated and its child views are looked up once; recycled rows reuse the
		// holder from their tag.
		if (null == itemView) {
			viewHolder = new RecentContactViewHolder(activity);
			itemView = LayoutInflater.from(activity.activity).inflate(LayoutIds.mailcontact_recent_contacts_item, null);
			viewHolder.nameView = (TextView)itemView.findViewById(ViewIds.contact_item_contactname);
			viewHolder.headView = (ImageView)itemView.findViewById(ViewIds.contact_item_head);
			viewHolder.groupView = (TextView)itemView.findViewById(ViewIds.contact_item_contactgroup);
			viewHolder.emailView = (TextView)itemView.findViewById(ViewIds.contact_item_contactemail);
			viewHolder.checkBox = (CheckBox)itemView.findViewById(ViewIds.contact_choose_selected_checkbox);
			itemView.setTag(viewHolder);
		}else{
			viewHolder = (RecentContactViewHolder)itemView.getTag();
		}
		
		RecentContactInfo person = (RecentContactInfo) getItem(position);
		if(person != null){
			String name = person.getName();
			String email = person.getNumber();
			
			if(name != null && !name.trim().equals("")){
				viewHolder.nameView.setText(name);
			}else{
				// Blank names fall back to the part before '@', for example "ab@cd" shows "ab".
				viewHolder.nameView.setText(email.indexOf('@') < 0 ? email : email.substring(0, email.indexOf('@')));
			}
			
			// The group view shows the person's number field, the same value used for the name
			// fallback above.
			viewHolder.groupView.setText(email);
			// The checkbox is shown only while the activity's showLeftCheckBox flag is set, and
			// its checked state is taken from the person on every bind.
			if(activity.showLeftCheckBox){
				viewHolder.checkBox.setVisibility(View.VISIBLE);
				viewHolder.checkBox.setChecked(person.isChecked());
			}else{
				viewHolder.checkBox.setVisibility(View.GONE);
			}
			// A new listener is set on every bind so that a recycled row toggles the person it
			// currently shows.
			viewHolder.checkBox.setOnClickListener(new RecentContactCheckListener(this, person));	
		}

		return itemView;
	}
	


}
