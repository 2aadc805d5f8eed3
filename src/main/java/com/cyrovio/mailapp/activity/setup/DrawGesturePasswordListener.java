/*
 * Handles the tap that lets the user draw a gesture password. It logs the event name
 * draw_gestures_password to both analytics agents and then opens SetGesturePasswordActivity with
 * the first flag true and the other three false.
 */
package com.cyrovio.mailapp.activity.setup;

import android.view.View;

import com.cyrovio.mailapp.gesturelock.SetGesturePasswordActivity;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

class DrawGesturePasswordListener
  implements View.OnClickListener
{
  final UserGestureLockSettingActivity activity;

  DrawGesturePasswordListener(UserGestureLockSettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    MobclickAgent.onEvent(this.activity.getApplicationContext(), "draw_gestures_password");
    UmsAgent.onEvent(this.activity.getApplicationContext(), "draw_gestures_password");
    SetGesturePasswordActivity.start(this.activity, true, false, false, false);
  }
}
