package com.cyrovio.mailapp.cloud189sdk;

import com.cyrovio.mailapp.cloud189sdk.data.LoginRequest;

/** Entry to the cloud service: connections for signing in, and sessions on a token. */
public class CloudSdk {
    private static final CloudSdk INSTANCE = new CloudSdk();

    public static CloudSdk getInstance() {
        return INSTANCE;
    }

    /** The cloud knows the app by the key the drive client signs in with; these are not sent again. */
    public void setAppCredentials(String appKey, String appSecret) {
    }

    public CloudConnection createConnection() {
        return new CloudConnection();
    }

    public CloudSession login(LoginRequest request) {
        return new CloudSession(request.accessToken);
    }
}
