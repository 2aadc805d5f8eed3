/* Replacement, written for this project, of the maker's self-update library: the newer version on offer. */
package com.cn21.android.frameworks.upgrade;

public class UpgradeResult {
    /** 0 the update is forced, 1 it may be declined. */
    public int updateType;
    public String message;
    public String description;
}
