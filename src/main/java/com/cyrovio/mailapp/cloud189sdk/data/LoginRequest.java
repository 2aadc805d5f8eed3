package com.cyrovio.mailapp.cloud189sdk.data;

/** What a cloud session is opened with. */
public class LoginRequest {
    public final String account;
    public final String accessToken;
    public final String appSecret;
    public final int expiresIn;

    public LoginRequest(String account, String accessToken, String appSecret, int expiresIn) {
        this.account = account;
        this.accessToken = accessToken;
        this.appSecret = appSecret;
        this.expiresIn = expiresIn;
    }
}
