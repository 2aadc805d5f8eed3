/*
 * Attachment header of a message: original date, subject, message id and its references.
 */
package com.cyrovio.mailapp.corpmailapi.model;

import java.util.ArrayList;

public final class AttachmentsHeader {
    public long orgInternalDate;

    public String orgSubject;

    public String orgMailMessageID;

    public ArrayList<AttachmentRef> attachmentRefs;
}
