/*
 * Copies the switch's checked state into the activity's resetPending field, which
 * GesturePasswordToggleListener reads on click to choose between clearing and setting a password.
 */
package com.cyrovio.mailapp.activity.setup;

import android.widget.CompoundButton;

class GestureSwitchListener
  implements CompoundButton.OnCheckedChangeListener
{
  final UserGestureLockSettingActivity activity;

  GestureSwitchListener(UserGestureLockSettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    this.activity.resetPending = isChecked;
  }
}
