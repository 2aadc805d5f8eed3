/* Replacement, written for this project, of the maker's self-update library (com.cn21.android.frameworks.upgrade). */
package com.cn21.android.frameworks.upgrade;

/**
 * Receives the events of AppUpgradeFramework: 2 a newer version (UpgradeResult), 3 the download
 * has started (UpgradeInfo, which follows its progress), 4 the downloaded package (java.io.File),
 * 5 no newer version. onError gets -1 (the check failed) or 1 (the download failed or was
 * cancelled) with the Exception.
 */
public interface UpgradeListener {
    boolean onEvent(int type, Object data);

    void onError(int type, Object error);
}
