/*
 * Receives the result of an image load and, when a bitmap arrives, hands it to the detail activity
 * through SetAvatarRunnable; load start and failure events are ignored.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.graphics.Bitmap;

import com.cyrovio.mailapp.image.ImageLoadCallback;

class AvatarLoadCallback2 implements ImageLoadCallback
{
	final MailCorpContactDetailActivity activity;
    
    AvatarLoadCallback2(MailCorpContactDetailActivity mailcorpcontactdetailactivity)
    {
        activity = mailcorpcontactdetailactivity;
    }

    @Override
    public void onLoadStarted()
    {
    }

    @Override
    public void onLoadComplete(String s, Bitmap bitmap)
    {
        // A null bitmap is dropped, so the current avatar stays as it is.
        if(bitmap != null)
        {
            // Posting through runOnUiThread keeps the view update on the UI thread, whichever
            // thread delivers the result.
            activity.runOnUiThread(new SetAvatarRunnable(this, bitmap));
        }
    }

    @Override
    public void onLoadFailed(String s, Throwable throwable)
    {
    }
}
