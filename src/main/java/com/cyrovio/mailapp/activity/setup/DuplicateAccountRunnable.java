/*
 * Posted when the account being set up is a duplicate: unless the check was cancelled, it deletes
 * the account if deleteOnFailure is set, shows a toast and reports onAccountRejected.
 */
package com.cyrovio.mailapp.activity.setup;

import com.cn21.android.utils.PhoneUtils;

class DuplicateAccountRunnable
  implements Runnable
{
  final AccountSetupCheckSettings settings;

  DuplicateAccountRunnable(AccountSetupCheckSettings settings)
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
      PhoneUtils.showToast(this.settings.activity, "该邮箱帐号已存在");
      this.settings.callback.onAccountRejected();
    }
  }
}
