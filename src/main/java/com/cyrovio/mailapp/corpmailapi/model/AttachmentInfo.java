/*
 * Per-attachment entry that getAttachmentListInfo fills from an AttachmentRef and serializes.
 */
package com.cyrovio.mailapp.corpmailapi.model;

public class AttachmentInfo {
    public String contentType;
    public String type;
    public String fileKey;
    public String contentId;// 正文插入了图片,用contentId对应具体的image标签
}
