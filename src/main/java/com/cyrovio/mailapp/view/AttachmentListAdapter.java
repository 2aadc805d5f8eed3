/*
 * Backs a message view's attachment grid with its attachments list. Each cell shows the name,
 * formatted size and type icon, then passes a progress state derived from the attachment to the
 * view's updateDownloadView. The cancel and type buttons are rebound to the cell's current
 * attachment.
 */
package com.cyrovio.mailapp.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.android.k9ext.sync.TransferProgress;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;

import java.util.ArrayList;

  public class AttachmentListAdapter extends BaseAdapter {
    public ArrayList<AttachmentInfo> attachments = new ArrayList<AttachmentInfo>();
    
    final SingleMessageView view;
    
	public AttachmentListAdapter(SingleMessageView view) {
		super();
		this.view = view;
	}

	/**
	 * Linear search by attachmentId while holding a lock on the list. id must be non-null; the
	 * first match wins, and the result is null when nothing matches.
	 */
	public AttachmentInfo findById(String id) {
      synchronized (attachments) {
          for (AttachmentInfo info : attachments) {
              if (id.equals(info.attachmentId)) {
                  return info;
              }
          }
      }
      return null;
  }

  @Override
  public int getCount() {
      return attachments.size();
  }

  @Override
  public Object getItem(int position) {
      return attachments.get(position);
  }

  @Override
  public long getItemId(int position) {
      // Every row reports id 0, so nothing can rely on stable ids from this adapter.
      return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
          convertView = LayoutInflater.from(view.context).inflate(LayoutIds.attachment_grid_item, null);
      }

      // A recycled cell keeps its holder in the view tag, so the findViewById lookups run once per
      // inflated cell.
      AttachmentViewHolder vh = (AttachmentViewHolder) convertView.getTag();
      if (vh == null) {
      	vh = new AttachmentViewHolder(view);
          vh.icon = (ImageView) convertView.findViewById(ViewIds.att_icon);
          vh.name = (TextView) convertView.findViewById(ViewIds.att_name);
          vh.size = (TextView) convertView.findViewById(ViewIds.att_size);
          
          vh.progressLayout = convertView.findViewById(ViewIds.attachment_download_progress_view);
          vh.progressBar = (MyProgressBarView) convertView.findViewById(ViewIds.attachment_download_progress_bar);
          vh.typeIcon = (ImageView) convertView.findViewById(ViewIds.attachment_download_type);
          vh.cancelButton = (Button) convertView.findViewById(ViewIds.attachment_download_cancel);
          convertView.setTag(vh);
      }

      AttachmentInfo attachment = (AttachmentInfo) getItem(position);
      String name=attachment.fileName;
      
      vh.name.setText(name);
      vh.size.setText(com.fsck.k9.helper.SizeFormatter.formatSize(view.context, attachment.size));
      PhoneUtils.setFileIcon(vh.icon, name);

      // State codes passed on: 0 when downloaded or when status is 1, 1 when running (with a
      // percent), 2 when succeeded, and 3 when not started, failed or any other status. What each
      // code shows is decided by updateDownloadView.
      TransferProgress progress = attachment.downloadState;
      if (attachment.downloaded) {
      	view.updateDownloadView(vh, attachment, 0, 0);
      } else if (progress == null) {
          // not download

          view.updateDownloadView(vh, attachment, 3, 0);
      } else if (progress.isFailed()) {// fail
      	view.updateDownloadView(vh, attachment, 3, 0);
      } else if (progress.isSucceeded()) {// suc
      	view.updateDownloadView(vh, attachment, 2, 0);
      } else if (progress.isRunning()) {// running
          long worked = progress.worked;
          long max = progress.total;

          // The max > 0 check avoids division by zero when the total is unknown. Integer division
          // truncates, so 512 of 2048 gives 25 and 2047 of 2048 gives 99.
          int percent = 0;
          if (max > 0) {
              percent = (int) (worked * 100 / max);
          }

          view.updateDownloadView(vh, attachment, 1, percent);
      } else if (progress.status == 1) {
      	view.updateDownloadView(vh, attachment, 0, 0);
      }else {
      	view.updateDownloadView(vh, attachment, 3, 0);
      }
      

      // Listeners are recreated on each bind because a recycled cell may now show a different
      // attachment.
      vh.cancelButton.setOnClickListener(new DownloadCancelClickListener(this,attachment));
      vh.typeIcon.setOnClickListener(new DownloadTypeClickListener(this,attachment));

      return convertView;
  }
  
}
