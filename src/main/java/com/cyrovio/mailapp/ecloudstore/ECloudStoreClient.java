/*
 * Asks a webmail endpoint to copy a mail attachment into cloud storage with one HTTP POST.
 * saveAttachment builds the query parameters and an MD5 request key. postRequest sends them
 * through a shared DefaultHttpClient and turns error statuses into exceptions, and parseResponse
 * hands the XML body to XmlResponseParser. The cancelled flag and currentRequest are shared with
 * cancel(), which may run on another thread, so both are read and written under this object's
 * lock. After a cancel, every postRequest throws CancellationException until resetClient clears
 * the flag, for example via setAccount.
 */
package com.cyrovio.mailapp.ecloudstore;

import android.net.Uri;

import com.cyrovio.mailapp.ecloudstore.exception.ECloudStoreException;
import com.cyrovio.mailapp.ecloudstore.parser.XmlResponseParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;
import org.xml.sax.SAXException;

public class ECloudStoreClient {
    /**
     * Set by cancel() and cleared only in resetClient.
     */
    private boolean cancelled = false;
    private String account;
    private String baseUrl = com.cyrovio.mailapp.util.ServerSetting.url("http://mail.webmail.example/webmail/");

    private DefaultHttpClient httpClient;
    /**
     * The request in flight, or null. It is published under the lock so that cancel() can abort it
     * from another thread.
     */
    private HttpRequestBase currentRequest;

    /**
     * Maps a four-bit value to its lowercase hex digit.
     */
    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    public ECloudStoreClient(String account) {
        setAccount(account);
    }

    private void configureClient(DefaultHttpClient httpClient) {
        HttpParams params = httpClient.getParams();
        // Sets a connect timeout of 15 s and a read timeout of 30 s, both given in milliseconds.
        params.setIntParameter("http.connection.timeout", 15000);
        params.setIntParameter("http.socket.timeout", 30000);
    }

    /**
     * Closes the given stream, ignoring close errors, then detaches the current request under the
     * lock and aborts it outside the lock.
     */
    private void closeAndAbort(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ex) {
            }
        }

        HttpRequestBase lastRequest;
        synchronized (this) {
            lastRequest = currentRequest;
            currentRequest = null;
        }

        if (lastRequest != null) {
            lastRequest.abort();
        }
    }

    /**
     * Sends a POST whose parameters travel as a URI query string. For statuses 200 to 399 it
     * returns the response body, which the caller must close, e.g. through closeAndAbort.
     */
    protected InputStream postRequest(int filesize, String uri,
            ArrayList<NameValuePair> postValues)
            throws CancellationException, IOException, ECloudStoreException {
        HttpResponse response = null;
        InputStream in = null;

        synchronized (this) {
            if (cancelled) {
                throw new CancellationException();
            }

            currentRequest = new HttpPost();
        }

        currentRequest.setHeader("Content-Type",
                "text/xml; charset=utf-8");
        // Pairs are joined as name=value with '&' and are not encoded here, so callers pass
        // encoded values. For example, [(a,1),(b,2)] turns uri into uri?a=1&b=2.
        if (!postValues.isEmpty()) {
            StringBuffer values = new StringBuffer();
            boolean begining_value = true;
            for (NameValuePair pair : postValues) {
                if (begining_value) {
                    begining_value = false;
                } else {
                    values.append('&');
                }
                values.append(pair.getName() + "=");
                values.append(pair.getValue());
            }
            uri = uri + "?" + values;
        }

        currentRequest.setURI(URI.create(uri));

        synchronized (this) {
            if (httpClient == null) {
                httpClient = new DefaultHttpClient();
            }
        }

        // A second cancel check, since cancel() may have run while the request was being built.
        if (cancelled) {
            throw new CancellationException();
        }

        try {
            response = httpClient.execute(currentRequest);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();

            // If cancel() ran meanwhile, the failure is reported as a CancellationException;
            // otherwise the original exception is rethrown.
            if (cancelled) {
                throw new CancellationException();
            }

            throw ex;
        }

        StatusLine status = response.getStatusLine();
        if (status != null) {
            int statusCode = status.getStatusCode();

            HttpEntity entity = response.getEntity();
            if (entity != null) {
                in = entity.getContent();
            }

            // A 5xx status fails at once. A status below 200 or in the 4xx range first passes the
            // body to parseResponse, whose IOException takes precedence, and otherwise still fails
            // with code -2. In every case the finally block aborts the request. A null status line
            // skips these checks and returns the stream as it is.
            if (statusCode < 200 || statusCode >= 400) {
                try {
                    if (statusCode >= 500) {
                        throw new ECloudStoreException(-2, "转存操作失败");
                    } else {
                        parseResponse(in);
                    }
                    entity.consumeContent();

                    throw new ECloudStoreException(-2, "转存操作失败");
                } finally {
                    closeAndAbort(null);
                }
            }
        }
        return in;
    }

    protected void resetClient() {
        // The client is rebuilt only when cancelled or when none exists yet, so the call made from
        // the constructor creates the first configured client. The old client's parameters are
        // copied before its connection manager shuts down, then timeouts are applied and the flag
        // is cleared.
        if (cancelled || httpClient == null) {
            HttpParams params = null;
            if (httpClient != null) {
                params = httpClient.getParams().copy();
            }

            // Aborts any request in flight before its connections are shut down.
            cancel();

            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }

            if (params != null) {
                httpClient = new DefaultHttpClient(params);
            } else {
                httpClient = new DefaultHttpClient();
            }
            configureClient(httpClient);
            cancelled = false;
        }
    }

    // 解析xml response
    protected void parseResponse(InputStream responseInput) throws IOException {
        try {
            // A missing body counts as an I/O failure. Parser setup errors and SAX errors are also
            // rewrapped as IOException, so callers handle only one type.
            if (null == responseInput) {
                throw new IOException(" No response content!");
            }

            XmlResponseParser responseParser = new XmlResponseParser();
            responseParser.parse(responseInput);
        } catch (ParserConfigurationException e) {
            throw new IOException(e.getMessage());
        } catch (SAXException e) {
            throw new IOException(e.getMessage());
        }
    }

    public void setAccount(String account) {

        if ((null == account) || (account.length() == 0)) {
            throw new IllegalArgumentException("Account is empty!");
        }

        this.account = account;
        // Keeps only the text before the first '@', e.g. "user@host" becomes "user". The reset
        // that follows also drops any cancelled state.
        if (this.account.contains("@"))
            this.account = this.account.split("@")[0];

        resetClient();
    }

    public void saveAttachment(String subject, long mailUid, int partId,
            long attachSize) throws IOException, ECloudStoreException {

        InputStream stream = null;
        try {

            long timestamp = System.currentTimeMillis();
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>(4);
            // account and subject are URI-encoded here because postRequest appends values without
            // encoding them.
            params.add(new BasicNameValuePair("account", Uri
                    .encode(this.account)));
            params.add(new BasicNameValuePair("subject", Uri
                    .encode(subject)));
            params.add(new BasicNameValuePair("internalDate", String
                    .valueOf(mailUid)));
            params.add(new BasicNameValuePair("folderId", String
                    .valueOf(attachSize)));
            params.add(new BasicNameValuePair("partId", String
                    .valueOf(partId)));
            params.add(new BasicNameValuePair("timestamp", String
                    .valueOf(timestamp)));
            MessageDigest messagedig = null;

            // The key is the lowercase hex MD5 of account, mailUid and timestamp joined as text,
            // e.g. "user" + "42" + "1000". The same timestamp is also sent as its own parameter.
            try {
                // Request key: MD5 hex of account + internalDate + timestamp
                messagedig = MessageDigest.getInstance("MD5");
                messagedig.update((this.account + String.valueOf(mailUid) + String
                        .valueOf(timestamp)).getBytes());
                byte[] digests = messagedig.digest();

                int j = digests.length;
                char str[] = new char[j * 2];
                int k = 0;
                for (int i = 0; i < j; i++) {
                    // Each byte yields two hex digits, high nibble first. A negative byte is
                    // sign-extended, but masking keeps four bits, e.g. 0xA3 gives 'a' then '3'.
                    // The 16-byte digest becomes 32 characters.
                    byte byte0 = digests[i];
                    str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                    str[k++] = HEX_DIGITS[byte0 & 0xf];
                }
                String keystr = new String(str);

                params.add(new BasicNameValuePair("key", keystr));
            } catch (NoSuchAlgorithmException e) {
                // A missing MD5 provider is reported as IOException.
                throw new IOException(e.getMessage());
            }

            stream = postRequest(0, baseUrl + "saveAttachToCloud.do",
                    params);
            // A null stream, which occurs when the response has no entity, is not parsed.
            if (stream != null) {
                parseResponse(stream);
            }
        } finally {
            // Runs on both success and failure, closing the body and aborting the request.
            closeAndAbort(stream);
        }
    }

    /**
     * The flag stays set until resetClient runs, and the abort happens outside the lock.
     */
    public void cancel() {
        final HttpRequestBase lastRequest;

        synchronized (this) {
            cancelled = true;

            lastRequest = currentRequest;
        }

        if (lastRequest != null) {
            lastRequest.abort();
        }
    }
}
