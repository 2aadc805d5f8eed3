// Stand-in, written for this project, for the mail library's crypto provider
// (com.fsck.k9.crypto.CryptoProvider); no crypto app is installed here, so nothing decrypts.
package com.fsck.k9.crypto;

import android.app.Activity;

import com.fsck.k9.mail.MessagingException;

public class CryptoProvider {
    public boolean decrypt(Activity activity, String data, PgpData pgpData) throws MessagingException {
        throw new MessagingException("没有可用的加密程序");
    }

    public boolean selectSecretKey(Activity activity, PgpData pgpData) { return false; }
}
