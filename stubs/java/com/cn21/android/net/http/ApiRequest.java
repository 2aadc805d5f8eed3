/* Stand-in for the maker's mail-API request; a field is a parameter of a GET (method 0). */
package com.cn21.android.net.http;

public class ApiRequest extends HttpRequest {
    public ApiRequest(int method, String url) {
        super(method, url);
    }

    public void addField(String name, String value) {
        addParam(name, value);
    }
}
