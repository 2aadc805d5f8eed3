/*
 * UI-thread Runnable that AttachmentLoadListener posts when copying a finished attachment to the
 * download directory fails; it shows a short toast with the not-saved message.
 */
package com.cyrovio.mailapp.activity;

import android.widget.Toast;

import com.cyrovio.mailapp.StringRes;

class SaveFailedToast implements Runnable
{

    final AttachmentLoadListener listener;
    
    SaveFailedToast(AttachmentLoadListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public void run()
    {
        Toast.makeText(listener.activity.activity,
                listener.activity.activity
                        .getString(StringRes.message_view_status_attachment_not_saved),
                Toast.LENGTH_SHORT).show();
    }
}
