package com.cyrovio.mailapp.cloud189sdk.data;

public final class CloudConstants {
    public static String msAppSecret = "YOUR_CLOUD_APP_SECRET";

    private CloudConstants() {
    }
}
