/*
 * UI-thread Runnable posted after a finished attachment is copied to the download directory. It
 * fills the saved-message string with the download path and shows it as a long toast.
 */
package com.cyrovio.mailapp.activity;

import android.widget.Toast;

import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.StringRes;

class SaveSuccessToast implements Runnable
{
    
    final AttachmentLoadListener listener;

    SaveSuccessToast(AttachmentLoadListener loadListener)
    {
        super();
        listener = loadListener;
    }
    
    @Override
    public void run()
    {
        // The string resource must hold one format placeholder, which receives the download path.
        Toast.makeText(
                listener.activity.activity,
                String.format(
                        listener.activity.activity
                                .getString(StringRes.message_view_status_attachment_saved),
                        MailCorpApp.getDownloadPath()), Toast.LENGTH_LONG).show();
    }
}
