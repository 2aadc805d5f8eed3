/*
 * Handles the user's confirmation to trust a server certificate chain that failed validation
 * during account setup. It stores the chain with the trust manager under a key built from the
 * account uuid, then restarts the settings check for the same activity, account and callback. All
 * setup state comes from the owning CertificateErrorRunnable's settings field.
 */
package com.cyrovio.mailapp.activity.setup;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.activity.ConfirmDialogCallback;
import com.cyrovio.mailapp.activity.K9Activity;
import com.fsck.k9.mail.store.TrustManagerFactory;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

class AcceptCertificateListener
  implements ConfirmDialogCallback
{
  final CertificateErrorRunnable task;
  final X509Certificate[] certificates;

  AcceptCertificateListener(CertificateErrorRunnable task, X509Certificate[] certificates)
  {
    this.task = task;
    this.certificates = certificates;
  }

  @Override
  public void cancelClicked(TextView view)
  {
  }

  @Override
  public void yesClicked(TextView view, Dialog dialog)
  {
    dialog.dismiss();
    try
    {
      // The chain is stored under the account uuid, suffixed by the server side being checked
      String uuid = this.task.settings.account.getUuid();
      // Example: uuid abc with initialState set and finished clear gives the key abc.incoming;
      // with initialState clear and finished set it gives abc.outgoing.
      if (this.task.settings.initialState)
        uuid = uuid + ".incoming";
      TrustManagerFactory.addCertificateChain(this.task.settings.finished ? uuid + ".outgoing" : uuid, this.certificates);
    }
    catch (CertificateException e)
    {
      // A null exception message is swapped out so the format argument is never null.
      this.task.settings.showFailure(StringRes.account_setup_failed_dlg_certificate_message_fmt,
          new Object[] { e.getMessage() == null ? "" : e.getMessage() });
    }
    ((K9Activity)this.task.settings.activity).getUtilHelper().reset();
    // Runs even when storing the chain failed, after the failure dialog has been shown and the
    // activity's util helper has been reset.
    AccountSetupCheckSettings.startCheck(this.task.settings.activity, this.task.settings.account, this.task.settings.callback, false, false);
  }
}
