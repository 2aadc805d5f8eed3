// Replacement, written for this project, of the mail extension layer's transport factory hook.
package com.cn21.android.k9ext.factory;

import com.fsck.k9.Account;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Transport;

public interface TransportProvider {
    Transport createTransport(Account account) throws MessagingException;
}
