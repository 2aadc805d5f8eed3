/*
 * Filters the contact list as the user types: after each edit of the search field it rebuilds the
 * adapter's item list from the activity's full contactItems and refreshes the view. An empty query
 * restores the full list and shows the empty view; any other query hides it and keeps only
 * matching contacts.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class SearchTextWatcher implements TextWatcher
{   
	final MailContactActivity activity;
	
	SearchTextWatcher(MailContactActivity activity_)
	{
		activity = activity_;
	}
	
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        String key = activity.searchEditText.getText().toString();
        if(key.equals(""))
        {
        	activity.emptyView.setVisibility(View.VISIBLE);
        	((ContactListAdapter)activity.adapter).items = activity.contactItems;
        	activity.adapter.notifyDataSetChanged();
        }
        else
        {
        	activity.emptyView.setVisibility(View.GONE);
        	List<ContactListItem> items = new ArrayList<ContactListItem>();
        	synchronized (((ContactListAdapter)activity.adapter).items)
        	{
        		for (ContactListItem item : activity.contactItems)
        		{
        			String name = item.getDisplayName();
        			String pinyin = item.getLinkMan().getLinkManName();
        			String email = item.getLinkMan().getPrimaryEmail();
        			// A contact is kept if activity.matches accepts the display name, or if the
        			// link man name or primary email contains the key as a case-sensitive
        			// substring; e.g. key "ab" keeps a contact whose link man name is "zabc".
        			if (activity.matches(name, key) || pinyin.contains(key))
        			{
        				items.add(item);
        			}
        			else if (email.contains(key))
        			{
        				items.add(item);
        			}
        		}
        	}
        	((ContactListAdapter)activity.adapter).items = items;
        	activity.adapter.notifyDataSetChanged();
        }
    }
}
