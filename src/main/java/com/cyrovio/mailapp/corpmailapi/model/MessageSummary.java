/*
 * Wraps a mail Message and turns it into strings: sender and recipient lists, subject, send date,
 * extra headers and attachment entries serialized by JsonUtils, and a display body. The
 * constructor reads the attachment header once through MessageAttachmentRefs and keeps its
 * original date, subject and message id. getContent takes the first HTML or plain-text body and
 * rewrites local content URIs into cid: references, first from the stored attachment parts, then
 * from the header's internal refs. Where a getter catches a failure it returns null instead of
 * throwing.
 */
package com.cyrovio.mailapp.corpmailapi.model;

import android.net.Uri;
import android.text.TextUtils;

import com.cn21.android.utils.JsonUtils;
import com.cyrovio.mailapp.corpmailapi.attachment.MessageAttachmentRefs;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Multipart;
import com.fsck.k9.mail.Part;
import com.fsck.k9.mail.internet.MimeUtility;
import com.fsck.k9.mail.internet.TextBody;
import com.fsck.k9.mail.store.LocalStore.LocalAttachmentBody;
import com.fsck.k9.mail.store.LocalStore.LocalAttachmentBodyPart;
import com.fsck.k9.mail.store.UnavailableStorageException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class MessageSummary {
    private long mOrgInternalDate;

    private String mOrgSubject;

    private String mOrgMailMessageId;

    AttachmentsHeader mAttahmentsHeader;

    private Message mMessage;

    /**
     * Without a header the date becomes -1 and the subject null, while the message id keeps its
     * default null.
     */
    public MessageSummary(Message message) {
        mMessage = message;

        mAttahmentsHeader = MessageAttachmentRefs.getAttachmentRefs(mMessage);
        if (null == mAttahmentsHeader) {
            mOrgSubject = null;
            mOrgInternalDate = -1;
        }
        else {
            mOrgInternalDate = mAttahmentsHeader.orgInternalDate;
            mOrgSubject = mAttahmentsHeader.orgSubject;
            mOrgMailMessageId = mAttahmentsHeader.orgMailMessageID;
        }
    }

    /**
     * Prefers the first text/html part. A text/plain part is used only when its body is a
     * TextBody, and null is returned when neither gives text.
     */
    private String getTextForDisplay() throws MessagingException {
        String content = null;
        Part part = MimeUtility.findFirstPartByMimeType(mMessage, "text/html");
        if (part != null) {
            // We have a text/html part, use it.
            content = MimeUtility.getTextFromPart(part);
        } else {
            // We didn't find an html part, look for a text part.
            part = MimeUtility.findFirstPartByMimeType(mMessage, "text/plain");
            if (part != null && part.getBody() instanceof TextBody) {
                // We have a text part, use it.
                TextBody body = (TextBody)part.getBody();
                content = body.getText();
            }
        }
        // If we couldn't find any text, return null immediately
        if (content == null) {
            return content;
        }

        // If it doesn't look like an HTML message, then quote it
        // TODO: Check whether the message is HTML or not in a correct way
        if (!content.startsWith("<html")) {
            // Text not starting with "<html" is placed between what g.a() and g.b() append; the 64
            // extra chars only size the builder.
            StringBuilder sb = new StringBuilder(content.length() + 64);
            sb.append(com.fsck.k9.helper.g.a());
            sb.append(content);
            sb.append(com.fsck.k9.helper.g.b());
            content = sb.toString();
        }
        return content;
    }

    /**
     * Joins the non-empty string forms of the addresses with ';', so ["A", "", "B"] gives "A;B".
     * It returns null for a null or empty array, or when every address prints empty.
     */
    private String makeFromAddress(Address[] addresses) {
        String ret = null;
        if (null != addresses && addresses.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (Address address : addresses) {
                String str = address.toString();
                if (!TextUtils.isEmpty(str)) {
                    sb.append(str);
                    sb.append(";");
                }
            }
            // Drops the trailing ';' left by the loop; the length check keeps substring from
            // getting -1 when nothing was appended.
            String s = sb.toString();
            if (s.length() > 0) {
                ret = s.substring(0, s.length() - 1);
            }
        }

        return ret;
    }

    /**
     * Walks the part tree depth-first. For each stored attachment part with a Content-ID and a
     * content URI, it replaces every literal occurrence of that URI with "cid:" plus the ID. Null
     * text comes back null, since the failure from replaceAll is caught.
     */
    private String replaceAllCID(String content, Part part, Message message) {
        String newContent = content;

        if (part.getBody() instanceof Multipart) {
            Multipart mp = (Multipart)part.getBody();
            // Each child gets the text already rewritten by earlier children, so replacements
            // accumulate.
            for (int i = 0; i < mp.getCount(); i += 1) {
                Part multiPart = mp.getBodyPart(i);
                newContent = replaceAllCID(newContent, multiPart, message);
            }
        } else {

            try {
                if (part instanceof LocalAttachmentBodyPart) {
                    String contentId = MimeUtility.unfoldAndDecode(part.getContentId());
                    if (!TextUtils.isEmpty(contentId)) {
                        LocalAttachmentBody body = (LocalAttachmentBody) ((LocalAttachmentBodyPart)part).getBody();
                        if (body != null) {
                            Uri uri = body.getContentUri();
                            if (uri != null) {
                                // Quoting makes characters such as '.' or '?' in the URI match
                                // literally rather than as regex syntax.
                                String quoteUri = Pattern.quote(uri.toString());
                                newContent = newContent.replaceAll(quoteUri, "cid:" + contentId);
                            }
                        }

                    }
                }
            } catch (Exception e) {
            }
        }

        return newContent;
    }

    /**
     * Applies the same URI-to-cid rewrite from the header's refs. Only internal refs with both a
     * uri and a contentId take part, and null text or a missing header returns the input
     * unchanged.
     */
    private String replaceFwdCID(String content) {
        String newContent = content;

        if (null != newContent && null != mAttahmentsHeader && mAttahmentsHeader.attachmentRefs != null) {
            for (AttachmentRef ref : mAttahmentsHeader.attachmentRefs) {
                if (!AttachmentRef.TYPE_INTERNAL.equals(ref.type)) {
                    continue;
                }

                if (TextUtils.isEmpty(ref.uri) || TextUtils.isEmpty(ref.contentId)) {
                    continue;
                }
                String quoteUri = Pattern.quote(ref.uri);
                newContent = newContent.replaceAll(quoteUri, "cid:" + ref.contentId);
            }
        }

        return newContent;
    }

    /**
     * Returns null when there are no refs; otherwise one AttachmentInfo per ref in list order,
     * serialized by JsonUtils.toJson.
     */
    public String getAttachmentListInfo() {
        String attListInfo = null;

        if (null != mAttahmentsHeader && mAttahmentsHeader.attachmentRefs != null
                && !mAttahmentsHeader.attachmentRefs.isEmpty()) {
            ArrayList<AttachmentInfo> infoList = new ArrayList<AttachmentInfo>();

            for (AttachmentRef ref : mAttahmentsHeader.attachmentRefs) {
                AttachmentInfo info = new AttachmentInfo();
                // The ref's id becomes fileKey; size, fileName and uri are not carried over.
                info.fileKey = ref.id;
                info.type = ref.type;

                info.contentType = ref.contentType;
                if (null != ref.contentId) {
                    info.contentId = ref.contentId;
                }

                infoList.add(info);
            }

            attListInfo = JsonUtils.toJson(infoList);
        }

        return attListInfo;
    }

    /**
     * The recipient getters share one shape: a MessagingException or an empty list gives null,
     * otherwise makeFromAddress joins the addresses.
     */
    public String getBcc() {
        String mailStr = null;
        Address[] addresses = null;
        try {
            addresses = mMessage.getRecipients(Message.RecipientType.BCC);
        } catch (MessagingException e) {
        }
        if (null != addresses && addresses.length > 0) {
            mailStr = makeFromAddress(addresses);
        }

        return mailStr;
    }

    public String getCc() {
        String mailStr = null;
        Address[] addresses = null;
        try {
            addresses = mMessage.getRecipients(Message.RecipientType.CC);
        } catch (MessagingException e) {
        }
        if (null != addresses && addresses.length > 0) {
            mailStr = makeFromAddress(addresses);
        }

        return mailStr;
    }

    /**
     * Extracts the body, then rewrites local attachment URIs, then header-ref URIs; a
     * MessagingException during extraction returns null.
     */
    public String getContent() {
        String content = null;

        try {
            content = getTextForDisplay();
            content = replaceAllCID(content, mMessage, mMessage);
            content = replaceFwdCID(content);

        } catch (MessagingException e) {
            e.printStackTrace();
            content = null;
        }
        return content;
    }

    /**
     * Returns as JSON the first value of each header left after dropping address, subject, date,
     * content-type and two X- headers. It returns null when header names cannot be read or there
     * are none.
     */
    public String getExtHeaders() {
        String headers = null;

        Set<String> headNames = null;

        try {
            // Copying into a HashSet lets the removals below leave the collection handed back by
            // the message untouched.
            headNames = new HashSet<String>(mMessage.getHeaderNames());
        } catch (UnavailableStorageException e) {
            e.printStackTrace();
        }

        if (null == headNames || headNames.isEmpty()) {
            return headers;
        }

        // 去掉不需要的
        headNames.remove("From");
        // Removal is exact and case-sensitive, so a header named "Cc" or "Bcc" stays in the
        // output.
        headNames.remove("Sender");
        headNames.remove("To");
        headNames.remove("CC");
        headNames.remove("BCC");
        headNames.remove("Subject");
        headNames.remove("Date");
        headNames.remove("Content-Type");

        headNames.remove("X-MAILAPP-ATTACH-REFS");

        headNames.remove("X-K9mail-Identity");

        Map<String, String> headerPairs = new HashMap<String, String>();
        for (String headName : headNames) {
            try {
                // A MessagingException on one header skips only that header.
                String[] values = mMessage.getHeader(headName);

                // 只取第一个值
                if (null != values && values.length > 0) {
                    headerPairs.put(headName, values[0]);
                }
            } catch (MessagingException e) {
            }
        }

        // An empty map is still serialized even when every name was removed.
        headers = JsonUtils.toJson(headerPairs);
        return headers;
    }

    /**
     * Returns only the first From address, unlike the recipient getters, which join all of them.
     */
    public String getFrom() {
        String from = null;
        Address[] addresses = mMessage.getFrom();
        if (null != addresses && addresses.length > 0) {
            from = addresses[0].toString();
        }

        return from;
    }

    public long getOrgInternalDate() {
        return mOrgInternalDate;
    }

    public String getOrgMailMessageId() {
        return mOrgMailMessageId;
    }

    public String getOrgSubject() {
        return mOrgSubject;
    }

    /**
     * -1 signals a message without a sent date.
     */
    public long getSendDate() {
        java.util.Date sentDate = mMessage.getSentDate();
        return sentDate != null ? sentDate.getTime() : -1;
    }

    public String getSubject() {
        return mMessage.getSubject();
    }

    public String getTo() {
        String mailStr = null;
        Address[] addresses = null;
        try {
            addresses = mMessage.getRecipients(Message.RecipientType.TO);
        } catch (MessagingException e) {
        }
        if (null != addresses && addresses.length > 0) {
            mailStr = makeFromAddress(addresses);
        }

        return mailStr;
    }

}
