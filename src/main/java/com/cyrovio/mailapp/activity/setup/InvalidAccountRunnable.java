/*
 * Tells the user to confirm the account is valid and reports onError. Unlike the rejection
 * runnables, it checks only whether the activity is finishing, not whether the check was
 * cancelled, and it deletes nothing.
 */
package com.cyrovio.mailapp.activity.setup;

import com.cn21.android.utils.PhoneUtils;

class InvalidAccountRunnable
  implements Runnable
{
  final AccountSetupCheckSettings settings;

  InvalidAccountRunnable(AccountSetupCheckSettings settings)
  {
    this.settings = settings;
  }

  @Override
  public void run()
  {
    if (!this.settings.activity.isFinishing())
    {
      PhoneUtils.showToast(this.settings.activity, "请确认邮箱帐号有效！");
      this.settings.callback.onError();
    }
  }
}
