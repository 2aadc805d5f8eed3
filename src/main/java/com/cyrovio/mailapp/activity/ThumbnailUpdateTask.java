/*
 * Applies a loaded thumbnail, on the UI thread, to the visible list rows that show the matching
 * attachment. It scans the list's current child views and compares each icon's tag, which getView
 * sets to the account uuid plus attachmentId, with the same key built from this task's id.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.cyrovio.mailapp.ViewIds;

class ThumbnailUpdateTask implements Runnable
{
    final ThumbnailLoadCallback parent;
    final long attachmentId;
    final Bitmap bitmap;
    
    ThumbnailUpdateTask(ThumbnailLoadCallback thumbnailloadcallback, long l, Bitmap bitmap1)
    {
        super();
        parent = thumbnailloadcallback;
        attachmentId = l;
        bitmap = bitmap1;
    }
    
    @Override
    public void run()
    {
        // Only the list's current children are checked, so a bitmap for a row that is not attached
        // at this moment is not applied here.
        for (int i = 0; i < this.parent.adapter.activity.attachmentList.getChildCount(); i++)
        {
            View view = parent.adapter.activity.attachmentList.getChildAt(i);
            if (view == null)
            {
                continue;
            }
            
            ImageView imageview = (ImageView)view.findViewById(ViewIds.attachment_item_icon);
            if (imageview == null)
            {
                continue;
            }
            
            // The tag must be a String; a uuid of "u1" and an id of 42 give "u142". The loop does
            // not stop at the first match, so every matching row gets the bitmap.
            if (((String)imageview.getTag()).equals(parent.adapter.activity.account.getUuid()
                    + attachmentId))
            {
                imageview.setImageBitmap(bitmap);
            }
        }
    }
}
