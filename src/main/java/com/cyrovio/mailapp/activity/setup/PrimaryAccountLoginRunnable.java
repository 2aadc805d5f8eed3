/*
 * Posted when the user tries to log in again while already signed in with the primary account.
 * Unless the check was cancelled, it deletes the account if deleteOnFailure is set, warns with a
 * toast and reports onAccountRejected.
 */
package com.cyrovio.mailapp.activity.setup;

import com.cn21.android.utils.PhoneUtils;

class PrimaryAccountLoginRunnable
  implements Runnable
{
  final AccountSetupCheckSettings settings;

  PrimaryAccountLoginRunnable(AccountSetupCheckSettings settings)
  {
    this.settings = settings;
  }

  @Override
  public void run()
  {
    if (!this.settings.isCancelled())
    {
      if (this.settings.deleteOnFailure)
        this.settings.deleteAccount(this.settings.account);
      PhoneUtils.showToast(this.settings.activity, "你已经使用主账号登录，请不要重复登录");
      this.settings.callback.onAccountRejected();
    }
  }
}
