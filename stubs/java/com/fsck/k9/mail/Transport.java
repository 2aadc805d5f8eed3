// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail;

import com.cn21.android.k9ext.core.ExtensionRegistry;
import com.cn21.android.k9ext.factory.TransportProvider;
import com.fsck.k9.Account;
import com.fsck.k9.mail.store.SmtpTransport;

/** Sends messages; copying to the Sent folder is left to the controller. */
public abstract class Transport {
    /** True while a TransportProvider is being asked, so its own call back here gets SMTP. */
    private static final ThreadLocal<Boolean> asking = new ThreadLocal<Boolean>();

    /** The registered TransportProvider's transport, else SMTP from the account's transport URI. */
    public static Transport getInstance(Account account) throws MessagingException {
        TransportProvider provider = ExtensionRegistry.getInstance().find(TransportProvider.class);
        if (provider != null && asking.get() == null) {
            asking.set(Boolean.TRUE);
            try {
                return provider.createTransport(account);
            } finally {
                asking.remove();
            }
        }
        return new SmtpTransport(account.getTransportUri());
    }

    public abstract void open() throws MessagingException;

    public abstract void close();

    public abstract void sendMessage(Message message) throws MessagingException;
}
