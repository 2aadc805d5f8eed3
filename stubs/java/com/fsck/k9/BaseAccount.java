// Replacement, written for this project, of the mail library's account interface (com.fsck.k9.BaseAccount).
package com.fsck.k9;

public interface BaseAccount {
    String getUuid();

    String getEmail();

    String getDescription();
}
