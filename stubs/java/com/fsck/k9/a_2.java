// Replacement, written for this project, of the mail library's account-list item type (com.fsck.k9.a_2).
package com.fsck.k9;

public interface a_2 {
}
