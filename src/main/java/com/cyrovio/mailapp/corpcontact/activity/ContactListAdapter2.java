/*
 * List adapter for the corporate contact list, whose rows are CorpInfoHolder entries that can be
 * either group headers or contacts. A row is inflated once and then reused through a
 * ContactViewHolder2 kept in the view tag, and all binding is handed to the fragment's
 * bindHolderView. As a SectionIndexer it only maps a letter to a row: getSectionForPosition always
 * answers 0 and getSections returns null.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter2 extends BaseAdapter implements SectionIndexer {
	
	final AbsCorpContactFragment contactFragment;

	/**
	 * CorpContactLoadTask assigns the fragment's contactHolders list here, so the adapter and the
	 * fragment then share one list object.
	 */
	public List<AbsCorpContactFragment.CorpInfoHolder> items = new ArrayList<AbsCorpContactFragment.CorpInfoHolder>();
	
	public ContactListAdapter2(AbsCorpContactFragment contactFragment){
		super();
		this.contactFragment=contactFragment;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		synchronized (items) {
			return items == null || items.isEmpty() ? null : items
					.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan for the first contact row (group rows are skipped) whose pinyin string
		// starts with the given letter after upper-casing. For section 'B' (66), a row with pinyin
		// bai matches because its upper-cased first char 'B' equals 66. Returns -1 when no contact
		// matches.
		for (int i = 0; i < items.size(); i++) {
			if(!items.get(i).isGroup && items.get(i).getmPinyinStr().toUpperCase().charAt(0) == section) {
					return i;
		    }
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int arg0) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row data is read through the fragment's adapter field, not through this instance's
		// own list.
		AbsCorpContactFragment.CorpInfoHolder corpInfoHolder = (AbsCorpContactFragment.CorpInfoHolder) contactFragment.adapter.getItem(position);
		ContactViewHolder2 holder=null;
		View v=null;
		// First use of a row: inflate the layout and cache every child view in a new holder, so
		// later rebinds of this view skip findViewById.
		if(convertView==null){
			holder=new ContactViewHolder2(contactFragment);
			LayoutInflater inflater=LayoutInflater.from(contactFragment.hostActivity);
			v = inflater.inflate(LayoutIds.corp_contact_list_item, null);
			holder.groupView = v.findViewById(ViewIds.corp_group_item);
			holder.contactView = v.findViewById(ViewIds.corp_contact_item);
			holder.groupNameText = (TextView) v.findViewById(ViewIds.contact_group_name);
			holder.groupToggleImage = (ImageView) v.findViewById(ViewIds.group_isopen_image);
			holder.nameCharText = (TextView)v.findViewById(ViewIds.contact_item_name_char);
			holder.selectCheckBox = (CheckBox) v.findViewById(ViewIds.contact_selected_checkbox);
			holder.chooseCheckBox = (CheckBox) v.findViewById(ViewIds.contact_choose_selected_checkbox);
			holder.contactNameText = (TextView) v.findViewById(ViewIds.contact_item_contactname);
			holder.contactEmailText = (TextView) v.findViewById(ViewIds.contact_item_contactemail);
			holder.headImage = (ImageView) v.findViewById(ViewIds.contact_item_head);
			v.setTag(holder);
		}else{
			holder=(ContactViewHolder2) convertView.getTag();
			v=convertView;
		}
		// Binding is left entirely to the fragment, which receives the position, holder, row data,
		// row view and parent.
		contactFragment.bindHolderView(position, holder, corpInfoHolder, v, parent);
		return v;
	}
	

}
