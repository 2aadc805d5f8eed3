/* Stand-in for the maker's request parameters; the same request as com.cn21.android.net.http.HttpRequest. */
package com.cn21.android.http.request;

public class RequestParams extends com.cn21.android.net.http.HttpRequest {
    public RequestParams(int method, String url) {
        super(method, url);
    }
}
