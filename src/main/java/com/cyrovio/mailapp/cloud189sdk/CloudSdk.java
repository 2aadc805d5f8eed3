package com.cyrovio.mailapp.cloud189sdk;

import com.cyrovio.mailapp.cloud189sdk.data.LoginRequest;

/** Entry to the cloud service: connections for signing in, and sessions on a token. */
public class CloudSdk {
    private static final CloudSdk INSTANCE = new CloudSdk();
    String appKey;
    String appSecret;

    public static CloudSdk getInstance() {
        return INSTANCE;
    }

    public synchronized void setAppCredentials(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public CloudConnection createConnection() {
        return new CloudConnection();
    }

    public CloudSession login(LoginRequest request) {
        return new CloudSession(request.accessToken);
    }
}
