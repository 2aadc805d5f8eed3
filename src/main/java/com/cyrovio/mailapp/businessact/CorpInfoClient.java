package com.cyrovio.mailapp.businessact;

import android.content.Context;

import com.cn21.android.net.http.HttpRequest;
import com.cyrovio.mailapp.businessact.data.CorpLogoInfo;
import com.cyrovio.mailapp.businessact.data.CorpLogoResult;
import com.cyrovio.mailapp.businessact.data.CorpMailApiException;
import com.cyrovio.mailapp.corpmailapi.BaseMailApi;
import com.cyrovio.mailapp.corpmailapi.exception.CorpMailAPIException;

import org.apache.http.HttpResponse;

import java.io.IOException;
import java.io.InputStream;

/** The mail API's company information (logo and signature) for a corporate mailbox. */
public class CorpInfoClient extends BaseMailApi {
    private final String email;

    /** userKey is the mailbox password; the base class signs in with the account's own. */
    public CorpInfoClient(String email, String userKey) {
        super(findAccount(email));
        this.email = email;
    }

    /** A CorpLogoResult, or the CorpMailApiException the server answered with. */
    public Object fetchCorpInfo(Context context) throws IOException {
        HttpResponse response = null;
        try {
            refreshToken();
            HttpRequest request = new HttpRequest(0, BASE_URL + "/getCorpInfo.do");
            signTokenRequest(request, email, getToken().getAccessToken());
            response = execute(request);
            return new CorpLogoResult(parseResponse(response, CorpLogoInfo.class));
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // the base class throws its IOException and CorpMailAPIException undeclared
            if (e instanceof IOException)
                throw (IOException) e;
            CorpMailAPIException refused = (CorpMailAPIException) e;
            return new CorpMailApiException(refused.getErrorCode(), refused.getMessage());
        } finally {
            releaseResponse(response);
        }
    }

    /** The logo image, or null when the server has none. */
    public InputStream fetchLogoStream(String url) throws IOException {
        try {
            HttpRequest request = new HttpRequest(0, url);
            signTokenRequest(request, email, getToken().getAccessToken());
            HttpResponse response = execute(request);
            if (getStatusCode(response) == 200)
                return response.getEntity().getContent();
            releaseResponse(response);
            return null;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // the base class throws its IOException and CorpMailAPIException undeclared
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }
}
