/*
 * Writes a checkbox's state, inverted, into the app-wide MailCorpApp.gestureTrackShow flag:
 * checking the box sets it to false and unchecking sets it to true.
 */
package com.cyrovio.mailapp.activity.setup;

import android.widget.CompoundButton;

import com.cyrovio.mailapp.MailCorpApp;

class AppLockCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final UserGestureLockSettingActivity activity;

  AppLockCheckedListener(UserGestureLockSettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    MailCorpApp.gestureTrackShow = (!isChecked);
  }
}
