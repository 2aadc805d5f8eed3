// Stand-in, written for this project, for the mail library's PGP data holder
// (com.fsck.k9.crypto.PgpData); no crypto app is available here.
package com.fsck.k9.crypto;

public class PgpData {
    private long signatureKeyId;
    private long[] encryptionKeys;

    public void setSignatureKeyId(long id) { signatureKeyId = id; }

    public void setEncryptionKeys(long[] keys) { encryptionKeys = keys; }
}
