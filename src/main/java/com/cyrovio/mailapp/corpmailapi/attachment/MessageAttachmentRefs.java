/*
 * Reads and writes the JSON list of attachment references kept in the X-MAILAPP-ATTACH-REFS header
 * of a message. The getter and the setter use the same header name, so references written by one
 * can be read back by the other.
 */
package com.cyrovio.mailapp.corpmailapi.attachment;

import android.text.TextUtils;
import android.util.Log;

import com.cn21.android.utils.JsonUtils;
import com.cyrovio.mailapp.corpmailapi.model.AttachmentsHeader;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;

/**
 * Description: 从邮件保存的附件外链信息中获取、设置信息
 */
public class MessageAttachmentRefs {
    public static AttachmentsHeader getAttachmentRefs(Message message) {
        AttachmentsHeader attachmentsHeader = null;
        try {
            // Only the first value of the header is used, and any later values are ignored.
            String[] attachRefs = message.getHeader("X-MAILAPP-ATTACH-REFS");
            if (null != attachRefs && attachRefs.length > 0) {
                final String attachstr = attachRefs[0];
                if (TextUtils.isEmpty(attachstr))
                    return null;
                attachmentsHeader = JsonUtils.fromJson(attachstr,
                        AttachmentsHeader.class);
            }
        } catch (MessagingException e) {

        }
        // This stays null when the header is absent, when its first value is empty, or when
        // reading the header throws.
        return attachmentsHeader;
    }

    public static void setAttachmentRefs(Message message,
                                         AttachmentsHeader attachmentsHeader) {
        // Failures are logged, not thrown, so callers carry on as if the header had not been
        // written.
        try {
            final String attachJson = JsonUtils.toJson(attachmentsHeader);
            message.setHeader("X-MAILAPP-ATTACH-REFS",
                    attachJson);
        } catch (MessagingException e) {
            Log.w("MessageAttachmentRefs", "Failed to set attachment refs header", e);
        } catch (Exception ex) {
            Log.w("MessageAttachmentRefs", "Failed to serialize attachment refs", ex);
        }
    }

}
