/*
 * UI-thread Runnable that AttachmentLoadListener posts when a part fetch stops with an exception
 * and was not canceled; it shows a download-failed tip.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.PhoneUtils;

class DownloadFailedToast implements Runnable
{
    
    final AttachmentLoadListener listener;

    DownloadFailedToast(AttachmentLoadListener listener1)
    {
        super();
        listener = listener1;
    }
    
    @Override
    public void run()
    {
        PhoneUtils.showTip(listener.activity.activity, "附件下载失败...");
    }
}
