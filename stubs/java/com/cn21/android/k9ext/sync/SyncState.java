// Replacement, written for this project, of the mail extension layer's attachment sync state
// (com.cn21.android.k9ext.sync.SyncState).
package com.cn21.android.k9ext.sync;

public class SyncState extends PartSyncState {
}
