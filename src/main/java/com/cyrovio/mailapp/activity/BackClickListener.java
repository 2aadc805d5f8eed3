/*
 * Closes the transfer-management screen when clicked, and first reports RESULT_OK to the caller
 * only if the activity's resultChanged flag is set.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.view.View;

class BackClickListener implements android.view.View.OnClickListener
{

  final CloudTransManageActivity activity;

  public void onClick(View view)
  {
    if(activity.resultChanged)
      activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }

  BackClickListener(CloudTransManageActivity activity)
  {
    this.activity = activity;
  }
}
