/*
 * Click listener for the preview screen's close button; a click finishes the
 * AttachmentPreviewActivity it was created with.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * 关闭预览界面的按钮。
 */
class FinishClickListener implements View.OnClickListener
{
    
    final AttachmentPreviewActivity activity;
    
    FinishClickListener(AttachmentPreviewActivity previewActivity)
    {
        super();
        activity = previewActivity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
