package com.cn21.android.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestHelper {
    private DigestHelper() {
    }

    /** MD5 (hex) of the email followed by the time stamp: the digest web pages check a signed link by. */
    public static String makeDigest(String email, long timestamp) {
        try {
            return HexUtils.toHex(MessageDigest.getInstance("MD5")
                    .digest((email + timestamp).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
