// Replacement, written for this project, of the mail library's account view (com.fsck.k9.Account2).
package com.fsck.k9;

public interface Account2 {
    String getUuid();

    String getEmail();
}
