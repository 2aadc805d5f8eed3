package com.cyrovio.mailapp.cloud189sdk.data;

/** A cloud sign-in: the access token and its lifetime in seconds. */
public class TokenInfo {
    public String accessToken;
    public long expiresIn = 7200;
}
