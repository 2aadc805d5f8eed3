// Replacement, written for this project, of the mail library's sender identity (com.fsck.k9.Identity).
package com.fsck.k9;

import java.io.Serializable;
import java.util.Objects;

public class Identity implements Serializable {
    private final String name, email, replyTo;

    public Identity(String name, String email, String replyTo) {
        this.name = name;
        this.email = email;
        this.replyTo = replyTo;
    }

    public String getName() { return name; }

    public String getEmail() { return email; }

    public String getReplyTo() { return replyTo; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Identity)) return false;
        Identity i = (Identity) o;
        return Objects.equals(name, i.name) && Objects.equals(email, i.email) && Objects.equals(replyTo, i.replyTo);
    }

    @Override
    public int hashCode() { return Objects.hash(name, email, replyTo); }
}
