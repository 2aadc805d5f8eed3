package com.cyrovio.mailapp.activity;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener
{

  final CloudTransManageActivity activity;

  public void onClick(View view)
  {
    if(activity.resultChanged)
      activity.setResult(-1);
    activity.finish();
  }

  BackClickListener(CloudTransManageActivity activity)
  {
    this.activity = activity;
  }
}
