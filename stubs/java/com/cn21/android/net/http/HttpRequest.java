/*
 * Stand-in for the maker's request wrapper over Apache HttpClient. Method 0 sends a GET with the
 * parameters in the query, 1 a POST with them as a UTF-8 form; headers and parameters go out in the
 * order they were added.
 */
package com.cn21.android.net.http;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class HttpRequest {
    public static final int GET = 0;
    public static final int POST = 1;

    protected final int method;
    protected final String url;
    protected final List<NameValuePair> headers = new ArrayList<NameValuePair>();
    protected final List<NameValuePair> params = new ArrayList<NameValuePair>();

    public HttpRequest(int method, String url) {
        this.method = method;
        this.url = url;
    }

    public void addHeader(String name, String value) {
        headers.add(new BasicNameValuePair(name, value));
    }

    public void addParam(String name, String value) {
        params.add(new BasicNameValuePair(name, value));
    }

    /** The Apache request for this method, URL, headers and parameters. */
    public HttpRequestBase createRequest() {
        HttpRequestBase request;
        if (method == POST) {
            HttpPost post = new HttpPost(url);
            post.setEntity(new UrlEncodedFormEntity(params, StandardCharsets.UTF_8));
            request = post;
        } else {
            String query = URLEncodedUtils.format(params, StandardCharsets.UTF_8);
            request = new HttpGet(query.isEmpty() ? url : url + (url.indexOf('?') < 0 ? '?' : '&') + query);
        }
        for (NameValuePair h : headers) {
            request.addHeader(h.getName(), h.getValue());
        }
        return request;
    }
}
