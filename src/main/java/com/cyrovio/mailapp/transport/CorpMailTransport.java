/*
 * Sends an outgoing message through the corporate mail API. sendMessage first reads any attachment
 * references already stored in the message header. It then walks the MIME tree and uploads each
 * local attachment that has a content URI, adding one reference per upload to the shared
 * attachmentRefs list. The list is written back to the header before the message is summarised and
 * sent. open creates the API client, close clears both the client and the account, and sendMessage
 * calls close when it finishes, whether or not sending succeeded.
 */
package com.cyrovio.mailapp.transport;

import android.net.Uri;
import android.util.Log;

import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.corpmailapi.CorpMailApi;
import com.cyrovio.mailapp.corpmailapi.attachment.MessageAttachmentRefs;
import com.cyrovio.mailapp.corpmailapi.exception.CorpMailAPIException;
import com.cyrovio.mailapp.corpmailapi.model.AttachmentFile;
import com.cyrovio.mailapp.corpmailapi.model.AttachmentRef;
import com.cyrovio.mailapp.corpmailapi.model.AttachmentsHeader;
import com.cyrovio.mailapp.corpmailapi.model.MessageSummary;
import com.fsck.k9.Account;
import com.fsck.k9.controller.MessagingListener;
import com.fsck.k9.mail.AuthenticationFailedException;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Multipart;
import com.fsck.k9.mail.Part;
import com.fsck.k9.mail.Transport;
import com.fsck.k9.mail.internet.MimeUtility;
import com.fsck.k9.mail.store.LocalStore.LocalAttachmentBody;
import com.fsck.k9.mail.store.LocalStore.LocalAttachmentBodyPart;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

public class CorpMailTransport extends Transport {
    Account account;
    CorpMailApi apiClient;

    /**
     * Filled in sendMessage, either from the header or as a new list, and appended to by
     * uploadAttachment. It must be non-null before collectAttachments runs.
     */
    ArrayList<AttachmentRef> attachmentRefs = null;

    public CorpMailTransport(Account account) {
        this.account = account;
    }

    private void uploadAttachment(LocalAttachmentBody attachment,
                                  long fileSize, String fileName, String contentType, String cid)
            throws MessagingException, CorpMailAPIException, IOException {
        // The upload goes through an API instance built here from the account, not through
        // apiClient.
        AttachmentFile attachmentFile = CorpMailApi.create(account).uploadFile(
                attachment.getInputStream(), fileSize, fileName, contentType
        );
        if (null == attachmentFile)
            throw new MessagingException("Upload attachment responses NULL!");

        // The server's fileKey becomes the reference id, with type "upload" and the size the
        // caller passed.
        AttachmentRef attachmentRef = new AttachmentRef();
        attachmentRef.contentType = contentType;
        attachmentRef.fileName = fileName;
        attachmentRef.id = attachmentFile.fileKey;
        attachmentRef.size = fileSize;
        attachmentRef.type = "upload";
        // A Content-ID is recorded only when the part has one.
        if (null != cid)
            attachmentRef.contentId = cid;
        attachmentRefs.add(attachmentRef);
    }

    // Walks the part tree and uploads every local attachment found
    private void collectAttachments(Part part, Message message)
            throws MessagingException, CorpMailAPIException, IOException {
        // Multipart bodies are walked depth-first in part order. Leaf parts that are not local
        // attachments are skipped.
        if (part.getBody() instanceof Multipart) {
            Multipart multipart = (Multipart) part.getBody();
            for (int i = 0, count = multipart.getCount(); i < count; i++) {
                collectAttachments(multipart.getBodyPart(i), message);
            }
        } else if (part instanceof LocalAttachmentBodyPart) {
            String disposition = part.getDisposition();
            String unfoldedDisposition = MimeUtility
                    .unfoldAndDecode(disposition);
            Log.d("CorpMailTransport", "contentDisposition:" + unfoldedDisposition);

            String contentId = MimeUtility.unfoldAndDecode(part.getContentId());
            Log.d("CorpMailTransport", "contentId:" + contentId);

            LocalAttachmentBodyPart attachment = (LocalAttachmentBodyPart) part;
            LocalAttachmentBody body = (LocalAttachmentBody) attachment
                    .getBody();
            // Attachments without a body or a content URI are not uploaded.
            if (null != body) {
                Uri uri = body.getContentUri();
                if (null != uri) {
                    String contentType = part.getContentType();
                    String unfoldedContentType = MimeUtility
                            .unfoldAndDecode(contentType);
                    String name = MimeUtility.getHeaderParameter(
                            unfoldedContentType, "name");
                    String mime = MimeUtility.getMimeTypeForViewing(
                            attachment.getMimeType(), name);
                    // The size comes from the Content-Disposition "size" parameter and must be
                    // present and decimal; otherwise Long.parseLong throws NumberFormatException
                    // out of sendMessage.
                    long fileSize = Long.parseLong(MimeUtility
                            .getHeaderParameter(unfoldedDisposition, "size"));

                    Log.d("CorpMailTransport", uri + " , " + mime + " , " + name);
                    uploadAttachment(body, fileSize, name, mime, contentId);
                }
            }

        }
    }

    @Override
    public void close() {
        if (null != this.apiClient)
            apiClient = null;
        if (null != this.account)
            this.account = null;
    }

    @Override
    public void open() {
        apiClient = CorpMailApi.create(account);
    }

    @Override
    public void sendMessage(Message message) throws MessagingException {
        open();
        AttachmentsHeader attachmentsHeader = MessageAttachmentRefs
                .getAttachmentRefs(message);
        // An existing header's list is reused, so new uploads are appended after the references
        // already stored. Without a header, a fresh header object is created and receives the list
        // later.
        if (attachmentsHeader != null)
            attachmentRefs = attachmentsHeader.attachmentRefs;
        else
            attachmentsHeader = new AttachmentsHeader();
        // This also covers a header whose reference list is null.
        if (null == attachmentRefs)
            attachmentRefs = new ArrayList<AttachmentRef>();

        try {
            collectAttachments(message, message);
        } catch (CancellationException e) {
            e.printStackTrace();
            throw new MessagingException(e.getMessage());
        } catch (CorpMailAPIException e) {
            e.printStackTrace();

            // Bad credentials during an upload notify every registered listener with the account
            // uuid before failing. During the send itself, the same code becomes an
            // AuthenticationFailedException instead.
            if (e.getErrorCode() == CorpMailAPIException.ERRORCODE_INVALID_NAMEORPASSWORD) {
                for (MessagingListener l : com.fsck.k9.controller.MessagingController.getInstance(MailCorpApp.instance).getListeners()) {
                    l.notifyPassWordErrorException(account.getUuid());
                }
            }

            throw new MessagingException(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            throw new MessagingException(e.getMessage());
        }

        // The header is rewritten only when at least one reference exists. For example, zero
        // uploads and no stored refs leave the message unchanged.
        if ((null != attachmentRefs) && (!attachmentRefs.isEmpty())) {
            attachmentsHeader.attachmentRefs = attachmentRefs;

            Log.d("CorpMailTransport", "attachmentRefs:" + attachmentRefs.get(0).fileName);
            MessageAttachmentRefs.setAttachmentRefs(message, attachmentsHeader);
        } else {
            Log.d("CorpMailTransport", "no attachmentRefs!");
        }
        // The summary is built after the header update, from the message as it now stands.
        MessageSummary ms = new MessageSummary(message);

        try {
            apiClient.sendMail(ms, false, false, true, false);
        } catch (CancellationException e) {
            e.printStackTrace();
            throw new MessagingException(e.getMessage());
        } catch (CorpMailAPIException e) {
            if (e.getErrorCode() == CorpMailAPIException.ERRORCODE_INVALID_NAMEORPASSWORD) {
                throw new AuthenticationFailedException(e.getMessage());
            }

            throw new MessagingException(e.getMessage());
        } catch (IOException e) {
            throw new MessagingException(e.getMessage());
        } finally {
            // Runs after both success and failure, clearing apiClient and account.
            close();
        }
    }
}
