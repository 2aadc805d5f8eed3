/*
 * Feeds the compose screen's attachment grid: each row shows an attachment's name, formatted size
 * and file-type icon, plus a tap target that starts deletion. The adapter owns the attachments
 * list, which other compose classes read, lock and modify directly. Rows reuse their views through
 * a holder kept in the view tag.
 */
package com.cyrovio.mailapp.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.fsck.k9.helper.SizeFormatter;

import java.util.ArrayList;

public class AttachmentAdapter extends BaseAdapter {
	final MessageCompose compose;
	public AttachmentAdapter(MessageCompose compose){
		this.compose = compose;
	}
	/**
	 * Backing list for the grid; count and items come straight from it, so whoever changes it must
	 * call notifyDataSetChanged afterwards.
	 */
	public ArrayList<MessageCompose.Attachment> attachments = new ArrayList();

	public int getCount() {
		return this.attachments.size();
	}

	public Object getItem(int position) {
		return this.attachments.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Inflates the item layout only when no recycled view is given, and builds the holder once per
	 * view so later binds skip findViewById.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(this.compose).inflate(
					LayoutIds.attachment_grid_item, null);
		}
		AttachmentViewHolder2 holder = (AttachmentViewHolder2) convertView
				.getTag();
		if (holder == null) {
			holder = new AttachmentViewHolder2(compose);
			holder.icon = (ImageView) convertView.findViewById(ViewIds.att_icon);
			holder.name = (TextView) convertView.findViewById(ViewIds.att_name);
			holder.size = (TextView) convertView.findViewById(ViewIds.att_size);
			holder.progressView = convertView.findViewById(ViewIds.attachment_download_progress_view);
			holder.downloadTypeIcon = (ImageView) convertView.findViewById(ViewIds.attachment_download_type);
			holder.cancelButton = (Button) convertView.findViewById(ViewIds.attachment_download_cancel);
			convertView.setTag(holder);
		}
		// Every row is reset to the same state: progress area and type icon shown, icon set to the
		// cancel drawable, cancel button hidden. A recycled view may still carry another row's
		// settings.
		holder.progressView.setVisibility(View.VISIBLE);
		holder.downloadTypeIcon.setVisibility(View.VISIBLE);
		holder.downloadTypeIcon
				.setImageResource(DrawableRes.attachment_list_item_download_cancel);
		holder.cancelButton.setVisibility(View.GONE);
		MessageCompose.Attachment localAttachment = (MessageCompose.Attachment) getItem(position);
		String name = localAttachment.name;
		holder.name.setText(name);
		holder.size.setText(SizeFormatter.formatSize(this.compose, localAttachment.size));
		PhoneUtils.setFileTypeIcon(holder.icon, name);
		// A new listener is bound on each bind, so a recycled view always deletes the attachment
		// it currently shows.
		holder.downloadTypeIcon.setOnClickListener(new AttachmentDeleteClickListener(this, localAttachment));

		return convertView;
	}
}
