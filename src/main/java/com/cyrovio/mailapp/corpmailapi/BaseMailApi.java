package com.cyrovio.mailapp.corpmailapi;

import com.cn21.android.http.request.RequestParams;
import com.cn21.android.net.http.HttpRequest;
import com.cyrovio.mailapp.businessact.data.CorpMailApiException;
import com.cyrovio.mailapp.corpmailapi.exception.CorpMailAPIException;
import com.cyrovio.mailapp.corpmailapi.model.AccessToken;
import com.cyrovio.mailapp.corpmailapi.model.SmsActivation;
import com.cyrovio.mailapp.mailcontact.util.crypto.SignatureUtils;
import com.cyrovio.mailapp.util.ServerSetting;
import com.fsck.k9.Account;
import com.fsck.k9.K9;
import com.fsck.k9.Preferences;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Base of the corporate mail API clients. Requests carry the headers appid, timestamp, accessToken
 * and appSignature; the token is fetched once per account and kept until it expires. A refused
 * request answers HTTP 400 with {"errorCode":n,"errorMsg":"..."}. Network and server errors reach
 * the callers unchecked, as CorpContactApi does.
 */
public abstract class BaseMailApi {

    public static final String HOST_URL = ServerSetting.url("http://api.corpmail.example");
    public static final String BASE_URL = HOST_URL + "/mailinterface/api";
    public static final String MAIL_INTERFACE_URL = HOST_URL + "/mailinterface/header";
    public static final String APP_KEY = "YOUR_APP_ID";
    public static final String APP_SECRET = "YOUR_APP_SECRET";

    private static final Gson GSON = new Gson();
    /** Tokens by account email ("" for requests made without an account). */
    private static final Map<String, AccessToken> TOKENS = new HashMap<String, AccessToken>();

    protected Account account;
    protected boolean cancelled;
    protected HttpRequestBase currentRequest;
    protected HttpClient httpClient;

    protected BaseMailApi(Account account) {
        this.account = account;
    }

    /** The set-up account with this address, or null. */
    protected static Account findAccount(String email) {
        for (Account a : Preferences.getPreferences(K9.app).getAccounts()) {
            if (a.getEmail().equalsIgnoreCase(email))
                return a;
        }
        return null;
    }

    /** Readies the client; throws CancellationException once cancelled. */
    protected synchronized void prepare() {
        if (cancelled)
            throw new CancellationException();
        if (httpClient == null) {
            httpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
            HttpParams params = httpClient.getParams();
            params.setIntParameter("http.connection.timeout", 15000);
            params.setIntParameter("http.socket.timeout", 30000);
        }
    }

    /** Fetches a token unless a valid one is kept; a wrong password gives CorpMailAPIException -100. */
    protected void refreshToken() {
        prepare();
        String key = account == null ? "" : account.getEmail();
        synchronized (TOKENS) {
            AccessToken token = cachedToken();
            if (token != null && token.isTokenAvailable())
                return;
            HttpRequest request = new HttpRequest(1, BASE_URL + "/getAccessToken.do");
            signRequest(request, null);
            if (account != null) {
                request.addParam("emailAccount", key);
                request.addParam("password", password());
            }
            HttpResponse response = null;
            try {
                response = execute(request);
                token = parseResponse(response, AccessToken.class);
                if (token == null)
                    throw sneakyThrow(new CorpMailAPIException(CorpMailAPIException.ERRCODE_SERVER_RETURN_EMPTY));
                token.setLastGetTokenTime(System.currentTimeMillis());
                TOKENS.put(key, token);
            } finally {
                releaseResponse(response);
            }
        }
    }

    /** The account's password: the last field of its store URI's user info. */
    private String password() {
        try {
            String[] info = new URI(account.getStoreUri()).getUserInfo().split(":");
            return URLDecoder.decode(info[info.length - 1], "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public AccessToken getToken() {
        AccessToken token = cachedToken();
        if (token == null || !token.isTokenAvailable()) {
            refreshToken();
            token = cachedToken();
        }
        return token;
    }

    private AccessToken cachedToken() {
        synchronized (TOKENS) {
            return TOKENS.get(account == null ? "" : account.getEmail());
        }
    }

    /** The primary mailbox of a login name; an unknown name gives CorpMailApiException 17. */
    public String fetchEmailAccount(String login) throws CorpMailAPIException, IOException {
        refreshToken();
        HttpRequest request = new HttpRequest(0, BASE_URL + "/getEmailAccount.do");
        signTokenRequest(request, null, getToken().getAccessToken());
        request.addParam("account", login);
        HttpResponse response = null;
        try {
            response = execute(request);
            CorpMailApiException refused = getStatusCode(response) == 400 ? readError(response) : null;
            if (refused != null)
                throw refused;
            SmsActivation result = parseResponse(response, SmsActivation.class);
            return result == null ? null : result.emailAccount;
        } finally {
            releaseResponse(response);
        }
    }

    public String getEmailAccount(String login) throws CorpMailAPIException, IOException {
        return fetchEmailAccount(login);
    }

    public String buildSignature(long timestamp, String token) {
        return SignatureUtils.sign("appid=" + APP_KEY + "&timestamp=" + timestamp + "&accessToken=" + token, APP_SECRET);
    }

    /** Signs a request that needs no token. */
    protected void signRequest(HttpRequest request, String email) {
        long timestamp = System.currentTimeMillis();
        request.addHeader("appid", APP_KEY);
        request.addHeader("timestamp", String.valueOf(timestamp));
        request.addHeader("appSignature", buildSignature(timestamp, ""));
        if (email != null)
            request.addParam("emailAccount", email);
    }

    protected void signTokenRequest(HttpRequest request, String email, String token) {
        long timestamp = System.currentTimeMillis();
        request.addHeader("appid", APP_KEY);
        request.addHeader("timestamp", String.valueOf(timestamp));
        request.addHeader("accessToken", token);
        request.addHeader("appSignature", buildSignature(timestamp, token));
        if (email != null)
            request.addParam("emailAccount", email);
    }

    protected HttpResponse execute(HttpRequest apiRequest) {
        prepare();
        HttpRequestBase request = apiRequest.createRequest();
        synchronized (this) {
            if (cancelled)
                throw new CancellationException();
            currentRequest = request;
        }
        try {
            return httpClient.execute(request);
        } catch (IOException e) {
            if (cancelled)
                throw new CancellationException();
            throw sneakyThrow(e);
        }
    }

    protected HttpResponse sendRequest(RequestParams request) {
        return execute(request);
    }

    /** The body of a 200 reply; a 400 reply throws its CorpMailApiException, others IOException. */
    protected String executeRequest(RequestParams request) {
        HttpResponse response = sendRequest(request);
        try {
            int status = getStatusCode(response);
            CorpMailApiException refused = status == 400 ? readError(response) : null;
            if (refused != null)
                throw refused;
            if (status != 200)
                throw new IOException("HTTP " + status);
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (IOException e) {
            throw sneakyThrow(e);
        } finally {
            releaseResponse(response);
        }
    }

    public int getStatusCode(HttpResponse response) {
        return response.getStatusLine().getStatusCode();
    }

    public void releaseResponse(HttpResponse response) {
        if (response != null)
            EntityUtils.consumeQuietly(response.getEntity());
    }

    /** Throws the server's error as CorpMailAPIException with its code (20 if it gave none). */
    protected void throwServerError(HttpResponse response) {
        CorpMailApiException error = readError(response);
        throw sneakyThrow(error == null
                ? new CorpMailAPIException(CorpMailAPIException.ERRCODE_SERVER_RETURN_ERROR)
                : new CorpMailAPIException(error.getErrorCode(), error.getMessage()));
    }

    private CorpMailApiException readError(HttpResponse response) {
        try {
            return GSON.fromJson(EntityUtils.toString(response.getEntity(), "UTF-8"), CorpMailApiException.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** A 200 reply's JSON body as resultClass (null when empty or Void); other replies throw. */
    protected <T> T parseResponse(HttpResponse response, Class<T> resultClass) {
        if (getStatusCode(response) != 200)
            throwServerError(response);
        return resultClass == Void.class ? null : parseJson(response, resultClass);
    }

    protected <T> T parseResponse(String body, Class<T> resultClass) {
        return body == null || body.length() == 0 ? null : GSON.fromJson(body, resultClass);
    }

    protected <T> T parseJson(HttpResponse response, Class<T> resultClass) {
        return resultClass.cast(parseResponseType(response, resultClass));
    }

    protected Object parseResponseType(HttpResponse response, Type type) {
        try {
            String body = EntityUtils.toString(response.getEntity(), "UTF-8");
            return body.length() == 0 ? null : GSON.fromJson(body, type);
        } catch (JsonParseException e) {
            throw sneakyThrow(new CorpMailAPIException(CorpMailAPIException.ERRCODE_SERVER_RETURN_JSON_TRANS));
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public void cancel() {
        HttpRequestBase request;
        synchronized (this) {
            cancelled = true;
            request = currentRequest;
        }
        if (request != null)
            request.abort();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
