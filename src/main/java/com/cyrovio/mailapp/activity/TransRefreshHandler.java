/*
 * Redraws both transfer lists on each message. While either the download or the upload count is
 * above zero, it posts itself another message one second later. The loop stops when both counts
 * reach zero or the activity is finishing.
 */
package com.cyrovio.mailapp.activity;

import android.os.Handler;
import android.os.Message;

class TransRefreshHandler extends Handler
{

  final CloudTransManageActivity activity;

  public void handleMessage(Message msg)
  {
    if(!activity.isFinishing())
    {
      activity.cloudAdapter.notifyDataSetChanged();
      activity.localAdapter.notifyDataSetChanged();
      if(activity.downloadCount>0||activity.uploadCount>0)
      {
        Message newMsg = new Message();
        sendMessageDelayed(newMsg, 1000L);
      }
    }
  }

  TransRefreshHandler(CloudTransManageActivity activity)
  {    
    this.activity = activity;
  }
}
