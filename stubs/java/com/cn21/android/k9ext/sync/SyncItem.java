// Replacement, written for this project, of the mail extension layer's sync record
// (com.cn21.android.k9ext.sync.SyncItem): a part download of one message in a folder.
package com.cn21.android.k9ext.sync;

public class SyncItem extends SyncState {
    public String messageUid, attachmentName;
}
