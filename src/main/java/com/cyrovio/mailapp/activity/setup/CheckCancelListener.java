/*
 * Reports onError to the setup check's callback whenever the check's dialog is cancelled.
 */
package com.cyrovio.mailapp.activity.setup;

import android.content.DialogInterface;

class CheckCancelListener implements DialogInterface.OnCancelListener
{
  final AccountSetupCheckSettings task;

  CheckCancelListener(AccountSetupCheckSettings task)
  {
    this.task = task;
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
    this.task.callback.onError();
  }
}
