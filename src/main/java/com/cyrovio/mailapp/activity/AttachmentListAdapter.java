/*
 * Backs the attachment management list: it holds the attachments list, inflates or reuses row
 * views in getView, keeps each row's child views in an AttachmentViewHolder stored as the row tag,
 * and fills them in bindView. bindView groups consecutive items of the same message under one
 * subject header and passes a download state for each row to the activity's updateItemState. It
 * also requests image thumbnails from the activity's downloadQueue and wires per-row click
 * listeners that call back into the activity. getItem synchronizes on the attachments list, which
 * AttachmentLoadListener also locks while it scans for matching items.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn21.android.k9ext.sync.PartSyncState;
import com.cn21.android.utils.BitmapResult;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.FeatureFlags;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.view.MyProgressBarView;

import java.util.ArrayList;

/**
 * 附件列表适配器。
 */
class AttachmentListAdapter extends BaseAdapter
{
    
    /**
     * Backing data. Other classes lock this list while they search or update items, and getCount
     * reads its size without locking.
     */
    ArrayList<AttachmentInfo> attachments = new ArrayList<AttachmentInfo>();
    private Context context;
    
    /**
     * Owning screen. bindView reads its loading flag, account, downloadQueue and inner activity,
     * and every row listener reaches the screen through this field.
     */
    final AttachmentManagementActivity activity;
    
    public AttachmentListAdapter(AttachmentManagementActivity attachmentManagementActivity, Context context1)
    {
        super();
        activity = attachmentManagementActivity;
        context = context1;
    }
    
    /**
     * Fills one row from one item. Rows are recycled, so every branch below sets visibility, text
     * and listeners itself rather than relying on values left by an earlier bind.
     */
    public void bindView(final int position, ViewGroup viewgroup, View view,
            AttachmentInfo attachment, AttachmentViewHolder attachmenttag)
    {
        // Clearing the holder position before setChecked makes onCheckedChanged return early, so a
        // programmatic check on a recycled row does not change selection or pendingCount. The
        // position is restored after all views are set.
        attachmenttag.position = -1;
        attachmenttag.nameText.setText(attachment.folderName);
        // The attachmentIndex field is what gets formatted here as a human-readable size.
        attachmenttag.infoText
                .setText(com.fsck.k9.helper.SizeFormatter.formatSize(context, attachment.attachmentIndex));
        attachmenttag.selectCheckBox.setChecked(attachment.selected);
        // The select checkbox is visible only while the activity's loading flag is true.
        if (activity.loading)
        {
            attachmenttag.selectCheckBox.setVisibility(View.VISIBLE);
        } else
        {
            attachmenttag.selectCheckBox.setVisibility(View.GONE);
        }
        
        // The subject header is shown only on the first row of a run with the same uid. For
        // example, uids A, A, B show headers on rows 0 and 2 only.
        String lastUid = null;
        if (position - 1 >= 0)
        {
            lastUid = ((AttachmentInfo)getItem(position - 1)).uid;
        }
        String uid = attachment.uid;
        if (lastUid != null && lastUid.equals(uid))
        {
            attachmenttag.subjectContainer.setVisibility(View.GONE);
        } else
        {
            attachmenttag.subjectContainer.setVisibility(View.VISIBLE);
            // TextUtils.isEmpty treats null and "" alike, so both show the placeholder subject.
            if (TextUtils.isEmpty(attachment.subject))
            {
                attachmenttag.subjectText.setText("(无主题)");
            } else
            {
                attachmenttag.subjectText.setText(attachment.subject);
            }
            attachmenttag.dateText.setText(attachment.dateText);
            attachmenttag.senderText.setText(attachment.sender);
        }
        
        // A null name becomes empty so that the suffix checks and setFileIcon always get a
        // non-null string.
        String attachmentName = attachment.folderName;
        if (attachmentName == null)
        {
            attachmentName = "";
        }
        
        PhoneUtils.setFileIcon(attachmenttag.iconView, attachmentName);
        // hasBody is set true by MarkAttachmentLoadedTask once a load finishes. Such rows get
        // state 0, and image names also try for a thumbnail.
        if (attachment.hasBody)
        {
            activity.updateItemState(attachmenttag, 0, 0);
            // Image names are detected by case-sensitive suffix.
            if (attachmentName.endsWith("png") || attachmentName.endsWith("jpg")
                    || attachmentName.endsWith("jpeg") || attachmentName.endsWith("gif")
                    || attachmentName.endsWith(".bmp"))
            {
                // The thumbnail size requested is 58 dp, converted to pixels for the current
                // screen.
                int width = PhoneUtils.dipToPx(activity.activity, 58.0f);
                int height = PhoneUtils.dipToPx(activity.activity, 58.0f);
                if (activity.downloadQueue != null)
                {
                    
                    // A fresh callback is installed on every bind. When a thumbnail arrives it
                    // updates matching visible rows by their icon tag.
                    activity.downloadQueue.setListener(new ThumbnailLoadCallback(this));
                    // The cache key is the account uuid plus attachmentId, the same string getView
                    // stores as the icon's tag and ThumbnailUpdateTask matches against.
                    BitmapResult bitmapResult = activity.downloadQueue
                            .getCached(activity.account.getUuid() + attachment.attachmentId);
                    // A cached entry whose bitmap is null falls back to the default icon. With no
                    // cache entry at all, an asynchronous load starts, and its result arrives
                    // through ThumbnailLoadCallback.
                    if (bitmapResult != null)
                    {
                        Bitmap bitmap = bitmapResult.bitmap;
                        if (bitmap != null)
                        {
                            attachmenttag.iconView.setImageBitmap(bitmap);
                        } else
                        {
                            attachmenttag.iconView
                                    .setImageResource(DrawableRes.attachment_default_icon);
                        }
                    } else
                    {
                        activity.downloadQueue.loadImage(activity.activity.getApplicationContext(),
                                attachment.attachmentId, width, height);
                    }
                }
            }
            
        } else
        {
            // Not yet loaded: the sync state maps to updateItemState code 1 (downloading, with a
            // percent), 2 (failed) or 3 (canceled, not downloading, or no state at all).
            PartSyncState syncState = attachment.syncState;
            if (syncState != null)
            {
                if (syncState.isCanceled())
                {
                    activity.updateItemState(attachmenttag, 3, 0);
                } else if (syncState.isFailed())
                {
                    activity.updateItemState(attachmenttag, 2, 0);
                } else if (syncState.isDownloading())
                {
                    long totalLength = syncState.totalBytes;
                    long current = syncState.downloadedBytes;
                    // A zero or unknown total skips the update, which avoids dividing by zero. For
                    // example, 512 of 2048 bytes gives 25 percent.
                    if (totalLength > 0)
                    {
                        // Multiplying before dividing, in long arithmetic, keeps whole-percent
                        // precision and avoids int overflow on large byte counts.
                        int percent = (int)(current * 100 / totalLength);
                        activity.updateItemState(attachmenttag, 1, percent);
                    }
                } else
                {
                    // 不是下载中
                    activity.updateItemState(attachmenttag, 3, 0);
                }
            } else
            {
                activity.updateItemState(attachmenttag, 3, 0);
            }
        }
        // The save icon is shown only for "@189" accounts whose accountName equals account.getInboxFolderName().
        // The feature flag below can still hide it.
        if (activity.account.getEmail().contains("@189")
                && attachment.accountName.equals(activity.account.getInboxFolderName()))
        {
            // 189的账号同步邮件,且邮件在收件箱中,显示另存为图标
            attachmenttag.changeSaveIcon.setVisibility(View.VISIBLE);
        } else
        {
            attachmenttag.changeSaveIcon.setVisibility(View.GONE);
        }
        if (!FeatureFlags.isCloudSaveEnabled())
        {
            attachmenttag.changeSaveIcon.setVisibility(View.GONE);
        }
        // The position is set only now, after setChecked, so later user toggles reach
        // onCheckedChanged with this row's index.
        attachmenttag.position = position;
        // Listeners are recreated on every bind because each captures the current item; a recycled
        // row would otherwise act on the item it showed before.
        attachmenttag.stateIcon.setOnClickListener(new ItemClickListener(this, attachment,
                attachmenttag));
        // 取消下载按钮
        attachmenttag.loadTextStateIcon
                .setOnClickListener(new ItemActionClickListener(this, attachment));
        // The cloud save listener is wired even when the icon is hidden; a GONE view receives no
        // user clicks.
        attachmenttag.changeSaveIcon.setOnClickListener(new CloudSaveClickListener(this, attachment));
        // The subject header and the content area both open the item's message, using its
        // accountName as the folder.
        attachmenttag.subjectContainer.setOnClickListener(new OpenMessageClickListener(this, attachment));
        attachmenttag.subjectContentView.setOnClickListener(new ShowMessageClickListener(this, attachment));
    }

    @Override
    public int getCount()
    {
        return attachments.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        try
        {
            // Locked on the same list that AttachmentLoadListener scans. A position past the end
            // returns null, and a negative one throws inside the try, is logged, and also returns
            // null.
            synchronized (attachments)
            {
                if (position < attachments.size())
                {
                    return attachments.get(position);
                }
            }
            
        } catch (Exception exception)
        {
            Log.e("k9", "getItem(" + position + "), but mAttachments.size() = " + attachments.size(),
                    exception);
        }
        return null;
    }
    
    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }
    
    @Override
    public View getView(int position, View view, ViewGroup viewgroup)
    {
        AttachmentViewHolder holder = null;
        View row;
        AttachmentInfo attachment = (AttachmentInfo)getItem(position);
        // A row is inflated only when no recycled view is offered.
        if (view == null)
        {
            row = LayoutInflater.from(context).inflate(
                    LayoutIds.attachment_management_list_item, null);
        } else
        {
            row = view;
        }
        
        // The holder lives in the row's tag. A missing tag means the findViewById lookups below
        // run once per inflated row, not on every bind.
        holder = (AttachmentViewHolder)row.getTag();

        if (holder == null)
        {
            holder = new AttachmentViewHolder(this.activity);
            holder.subjectContainer = row
                    .findViewById(ViewIds.attachment_item_subject_view);
            holder.dateText = (TextView)row
                    .findViewById(ViewIds.attachment_item_subject_date);
            holder.senderText = (TextView)row
                    .findViewById(ViewIds.attachment_item_sender);
            holder.subjectText = (TextView)row
                    .findViewById(ViewIds.attachment_item_subject);
            holder.selectCheckBox = (CheckBox)row
                    .findViewById(ViewIds.attachment_item_select);
            holder.iconView = (ImageView)row
                    .findViewById(ViewIds.attachment_item_icon);
            holder.nameText = (TextView)row.findViewById(ViewIds.attachment_item_name);
            holder.infoText = (TextView)row.findViewById(ViewIds.attachment_item_info);
            holder.loadTextStateIcon = (ImageView)row
                    .findViewById(ViewIds.attachment_item_LoadTextState);
            holder.stateIcon = (ImageView)row
                    .findViewById(ViewIds.attachment_item_state);
            holder.changeSaveIcon = (ImageView)row
                    .findViewById(ViewIds.attachment_item_changesave);
            holder.downloadProgressView = row
                    .findViewById(ViewIds.tv_download_progress_view);
            holder.downloadProgressBar = (ProgressBar)row
                    .findViewById(ViewIds.tv_download_progress);
            holder.downloadProgressPlanText = (TextView)row
                    .findViewById(ViewIds.tv_download_progress_plan);
            holder.downloadProgressBarView = (MyProgressBarView)row
                    .findViewById(ViewIds.attachment_download_progress_bar);
            holder.downloadTypeIcon = (ImageView)row
                    .findViewById(ViewIds.attachment_download_type);
            holder.infoView = row
                    .findViewById(ViewIds.attachment_item_info_view);
            holder.subjectContentView = row
                    .findViewById(ViewIds.attachment_item_subject_content_view);
            // The holder itself listens for check changes, using the position that bindView sets.
            if (holder.selectCheckBox != null)
            {
                holder.selectCheckBox.setOnCheckedChangeListener(holder);
                holder.selectCheckBox
                        .setOnClickListener(new AttachmentCheckClickListener(this));
            }
            row.setTag(holder);
        }
        // A null item, from a position past the end, leaves the row as it was, without binding.
        if (attachment != null)
        {
            // The tag is set before bindView so that a thumbnail finishing later can find this row
            // by its key.
            holder.iconView.setTag(activity.account.getUuid() + attachment.attachmentId);
            bindView(position, viewgroup, row, attachment, holder);
        }
        return row;
    }

}
