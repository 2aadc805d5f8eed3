/*
 * Public-field holder for one attachment's name, ids, MIME type and size.
 */
package com.cyrovio.mailapp.corpmailapi.model;

public final class AttachmentFile {
    public String fileName;

    public String attachmentId;

    public String contentType;

    public long size;

    public String fileKey;

}
