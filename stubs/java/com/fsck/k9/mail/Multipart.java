// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail;

import java.util.ArrayList;
import java.util.List;

public abstract class Multipart implements Body {
    protected final List<BodyPart> parts = new ArrayList<BodyPart>();

    public void addBodyPart(BodyPart part) { parts.add(part); }

    public BodyPart getBodyPart(int index) { return parts.get(index); }

    public int getCount() { return parts.size(); }

    /** Content-Type of the multipart, with its boundary. */
    public abstract String getContentType();
}
