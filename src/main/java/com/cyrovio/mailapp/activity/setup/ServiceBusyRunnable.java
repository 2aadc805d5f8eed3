/*
 * Shows a service-busy message through PhoneUtils.showMessage and reports onError. It makes no
 * cancellation or finishing check before either step.
 */
package com.cyrovio.mailapp.activity.setup;

import com.cn21.android.utils.PhoneUtils;

class ServiceBusyRunnable
  implements Runnable
{
  final AccountSetupCheckSettings settings;

  ServiceBusyRunnable(AccountSetupCheckSettings settings)
  {
    this.settings = settings;
  }

  @Override
  public void run()
  {
    PhoneUtils.showMessage(this.settings.activity.getApplicationContext(), "服务繁忙");
    this.settings.callback.onError();
  }
}
