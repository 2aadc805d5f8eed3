package com.cyrovio.mailapp.cloud189sdk.data;

/** A request the cloud refused. */
public class ECloudResponseException extends com.cn21.ecloud.netapi.exception.ECloudResponseException {
    public ECloudResponseException(int reason, String message) {
        super(reason, message);
    }
}
