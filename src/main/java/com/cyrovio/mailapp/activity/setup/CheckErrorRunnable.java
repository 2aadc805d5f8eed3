/*
 * Turns an exception from the account check into a toast and an onFailure report on the UI side.
 * The message is chosen by exception type, and the toast uses the application context rather than
 * the activity.
 */
package com.cyrovio.mailapp.activity.setup;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.businessact.data.CorpMailApiException;

class CheckErrorRunnable implements Runnable
{
  final AccountSetupCheckSettings settings;
  final Exception ex;

  CheckErrorRunnable(AccountSetupCheckSettings settings, Exception ex)
  {
    this.settings = settings;
    this.ex = ex;
  }

  @Override
  public void run()
  {
    String message;
    // A CorpMailApiException gets an account-not-found message; any other exception gets a generic
    // service-busy message.
    if ((this.ex instanceof CorpMailApiException))
      message = "您输入的帐号不存在，请重新输入！如果您还不是我们的企业邮箱用户，请登录www.corpmail.example";
    else
      message = "服务繁忙！";
    PhoneUtils.showToast(this.settings.activity.getApplicationContext(), message);
    this.settings.callback.onFailure(0);
  }
}
