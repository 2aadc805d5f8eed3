/*
 * Describes one attachment reference. MessageSummary rewrites the uri to "cid:" plus contentId
 * only for refs whose type equals TYPE_INTERNAL.
 */
package com.cyrovio.mailapp.corpmailapi.model;

public final class AttachmentRef {

    public static final String TYPE_INTERNAL = "internal";

    public static final String TYPE_UPLOAD = "upload";

    public String fileName;

    public String id;

    public String type;

    public long size;

    public String contentId;

    public String contentType;

    public String uri;

    @Override
    public String toString() {
        return "ServerSideAttachmentRef:" + "<" + id + " , " + type + " , " + fileName + " , "
                + contentType + " , " + contentId + " , " + size + " , " + uri + ">";
    }

}
