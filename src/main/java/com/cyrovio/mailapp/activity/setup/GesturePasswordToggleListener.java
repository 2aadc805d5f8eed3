/*
 * Handles the gesture-password on/off button. After logging the same event to both analytics
 * agents, it acts on the activity's resetPending flag, which GestureSwitchListener keeps equal to
 * the switch state. When the flag is clear, the stored password is removed and the reset and track
 * views are hidden. When it is set, SetGesturePasswordActivity opens with all four flags false so
 * that a new password can be drawn.
 */
package com.cyrovio.mailapp.activity.setup;

import android.view.View;

import com.cyrovio.mailapp.gesturelock.GesturePasswordStore;
import com.cyrovio.mailapp.gesturelock.SetGesturePasswordActivity;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

class GesturePasswordToggleListener
  implements View.OnClickListener
{
  final UserGestureLockSettingActivity activity;

  GesturePasswordToggleListener(UserGestureLockSettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    MobclickAgent.onEvent(this.activity.getApplicationContext(), "open_close_gesture_password");
    UmsAgent.onEvent(this.activity.getApplicationContext(), "open_close_gesture_password");
    // When resetPending is false the stored gesture password is cleared and both views are hidden.
    if (!this.activity.resetPending)
    {
      GesturePasswordStore.clearPassword(this.activity);
      this.activity.resetGestureView.setVisibility(View.GONE);
      this.activity.gestureTrackLayout.setVisibility(View.GONE);
    }
    else
    {
      SetGesturePasswordActivity.start(this.activity, false, false, false, false);
    }
  }
}
