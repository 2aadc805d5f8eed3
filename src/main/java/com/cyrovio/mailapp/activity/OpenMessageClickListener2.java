/*
 * Opens the entry's message in MessageView with an empty list of other references and the
 * activity's intent. On the first open only, it marks the entry opened and swaps the row icon to
 * the opened-mail image.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cyrovio.mailapp.DrawableRes;
import com.fsck.k9.activity.MessageReference;

import java.util.ArrayList;

class OpenMessageClickListener2 implements View.OnClickListener {
	MessageListHolder holder;
	MessageEntry entry;
	ItemViewHolder item;
	OpenMessageClickListener2(MessageListHolder holder, MessageEntry entry, ItemViewHolder item) {
		this.holder = holder;
		this.entry = entry;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		ArrayList<MessageReference> messageRefs = new ArrayList<MessageReference>();
		MessageView.actionView(holder.activity, entry.reference, messageRefs, holder.activity.getIntent());
		
		if (!entry.opened) {
			entry.opened = true;
			item.icon.setImageResource(DrawableRes.ico_mailopen);
		}
	}
}
