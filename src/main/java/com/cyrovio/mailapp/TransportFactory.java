/*
 * Chooses the outgoing mail transport for an account. Corp accounts on a corp domain with the
 * corp-mail flag set get a CorpMailTransport, and every other account gets the core's standard
 * Transport.
 */
package com.cyrovio.mailapp;

import com.cn21.android.k9ext.factory.TransportProvider;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.transport.CorpMailTransport;
import com.fsck.k9.Account;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Transport;

class TransportFactory implements TransportProvider {
    final MailCorpApp app;

    TransportFactory(MailCorpApp app) {
        this.app = app;
    }

    @Override
    public Transport createTransport(Account account) throws MessagingException {
        // All three conditions must hold. The instanceof test comes first, so the cast after it
        // cannot fail.
        if (account instanceof CorpAccount && PhoneUtils.isCorpDomain(account) && ((CorpAccount) account).getCorpMail()) {
            return new CorpMailTransport(account);
        }
        return Transport.getInstance(account);
    }
}
