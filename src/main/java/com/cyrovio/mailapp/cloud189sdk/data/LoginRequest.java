package com.cyrovio.mailapp.cloud189sdk.data;

/** What a cloud session is opened with; the session needs only the access token. */
public class LoginRequest {
    public final String accessToken;

    public LoginRequest(String account, String accessToken, String appSecret, int expiresIn) {
        this.accessToken = accessToken;
    }
}
