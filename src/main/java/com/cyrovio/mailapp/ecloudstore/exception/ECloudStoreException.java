package com.cyrovio.mailapp.ecloudstore.exception;

/** The cloud store refused or failed a request. */
public class ECloudStoreException extends Exception {
    private final int code;

    public ECloudStoreException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
