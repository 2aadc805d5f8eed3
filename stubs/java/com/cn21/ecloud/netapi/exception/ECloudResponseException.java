/* Stand-in for the cloud-drive SDK (com.cn21.ecloud): a request the drive refused. */
package com.cn21.ecloud.netapi.exception;

public class ECloudResponseException extends Exception {
    private final int reason;

    public ECloudResponseException(int reason, String message) {
        super(message);
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }
}
