/*
 * Lists the outcomes that the account setup check reports back to its caller.
 */
package com.cyrovio.mailapp.activity.setup;

public abstract interface SetupCheckCallback
{
  public abstract void onAccountRejected();

  /**
   * CheckErrorRunnable always passes 0 here.
   */
  public abstract void onFailure(int code);

  public abstract void onError();

  public abstract void onComplete();
}
