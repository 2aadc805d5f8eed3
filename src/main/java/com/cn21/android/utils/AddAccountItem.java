package com.cn21.android.utils;

/** One received SMS: its sender and text. */
public class AddAccountItem {
    private final String address;
    private final String body;

    public AddAccountItem(String address, String body) {
        this.address = address;
        this.body = body;
    }

    public String getAddress() {
        return address;
    }

    public String getBody() {
        return body;
    }
}
