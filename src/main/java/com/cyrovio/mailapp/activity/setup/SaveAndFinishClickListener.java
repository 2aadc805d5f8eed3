/*
 * On one click, saves the gesture-lock settings through the activity and then finishes the
 * activity, in that order.
 */
package com.cyrovio.mailapp.activity.setup;

import android.view.View;

class SaveAndFinishClickListener
  implements View.OnClickListener
{
  final UserGestureLockSettingActivity activity;

  SaveAndFinishClickListener(UserGestureLockSettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.saveGestureSettings();
    this.activity.finish();
  }
}
