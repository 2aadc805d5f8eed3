// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.activity;

import android.text.TextUtils;

import java.io.Serializable;

/** Names a message: account uuid, folder name and uid. */
public class MessageReference implements Serializable {
    public String accountUuid;
    public String folderName;
    public String uid;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MessageReference)) return false;
        MessageReference r = (MessageReference) o;
        return TextUtils.equals(accountUuid, r.accountUuid) && TextUtils.equals(folderName, r.folderName) && TextUtils.equals(uid, r.uid);
    }

    @Override
    public int hashCode() { return (accountUuid + "/" + folderName + "/" + uid).hashCode(); }
}
