package com.cyrovio.mailapp.mailapi;

import com.cn21.android.net.http.HttpRequest;
import com.cyrovio.mailapp.corpmailapi.BaseMailApi;
import com.cyrovio.mailapp.corpmailapi.exception.CorpMailAPIException;
import com.cyrovio.mailapp.mailapi.data.PreviewInfo;
import com.cyrovio.mailapp.mailapi.exception.MailAPIException;
import com.fsck.k9.Account;

import org.apache.http.HttpResponse;

import java.io.IOException;

/**
 * The mail API for one mailbox: its sender name and online attachment previews. Paying goes
 * through the billing service (a hosted service), whose stand-in answers unpaid.
 */
public class MailApi extends BaseMailApi {
    private static final class SenderName {
        String senderName;
    }

    private MailApi(Account account) {
        super(account);
    }

    public static MailApi forAccount(String email, String password) {
        return new MailApi(findAccount(email));
    }

    private <T> T call(String path, Class<T> type, String... params) throws MailAPIException, IOException {
        HttpResponse response = null;
        try {
            refreshToken();
            HttpRequest request = new HttpRequest(0, BASE_URL + path);
            signTokenRequest(request, account == null ? null : account.getEmail(), getToken().getAccessToken());
            for (int i = 0; i < params.length; i += 2) {
                request.addParam(params[i], params[i + 1]);
            }
            response = execute(request);
            return parseResponse(response, type);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // the base class throws its IOException and CorpMailAPIException undeclared
            if (e instanceof IOException)
                throw (IOException) e;
            CorpMailAPIException refused = (CorpMailAPIException) e;
            throw new MailAPIException(refused.getErrorCode(), refused.getMessage());
        } finally {
            releaseResponse(response);
        }
    }

    public String getSenderName() throws MailAPIException, IOException {
        SenderName name = call("/getSenderName.do", SenderName.class);
        return name == null ? null : name.senderName;
    }

    public PreviewInfo getMailPreview(long internalDate, String subject, String partId)
            throws MailAPIException, IOException {
        return call("/getMailPreview.do", PreviewInfo.class, "internalDate", String.valueOf(internalDate),
                "subject", subject, "partId", partId);
    }

    /** The key that opens the pay centre; none, as the account has not paid. */
    public String generatePayKey() throws MailAPIException, IOException {
        return null;
    }

    public void release() {
        cancel();
    }
}
