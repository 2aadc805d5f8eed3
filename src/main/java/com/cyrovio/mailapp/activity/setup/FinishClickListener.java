/*
 * Closes the MailCheckAndFetchSetting activity on click and does nothing else.
 */
package com.cyrovio.mailapp.activity.setup;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
  final MailCheckAndFetchSetting setting;

  FinishClickListener(MailCheckAndFetchSetting setting)
  {
    this.setting = setting;
  }

  @Override
  public void onClick(View v)
  {
    this.setting.finish();
  }
}
