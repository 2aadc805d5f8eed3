/* Stand-in for the maker's contacts-API request: RequestParams under the name the callers build. */
package com.cn21.android.http.request;

public class HttpRequest extends RequestParams {
    public HttpRequest(int method, String url) {
        super(method, url);
    }
}
