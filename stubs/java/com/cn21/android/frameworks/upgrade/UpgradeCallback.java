/* Replacement, written for this project, of the maker's self-update library: the listener under its other name. */
package com.cn21.android.frameworks.upgrade;

public interface UpgradeCallback extends UpgradeListener {
}
