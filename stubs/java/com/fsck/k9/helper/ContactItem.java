// Replacement, written for this project, of the mail library's contact entry (com.fsck.k9.helper.ContactItem): a name and its addresses.
package com.fsck.k9.helper;

import java.io.Serializable;
import java.util.List;

public class ContactItem implements Serializable {
    public final String name;
    public final List<String> emailAddresses;

    public ContactItem(String name, List<String> emailAddresses) {
        this.name = name;
        this.emailAddresses = emailAddresses;
    }
}
