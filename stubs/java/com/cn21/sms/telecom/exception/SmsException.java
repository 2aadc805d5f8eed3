/* Stand-in for the carrier's SMS-quota SDK (a hosted service). */
package com.cn21.sms.telecom.exception;

public class SmsException extends Exception {
    private final int errorCode;

    public SmsException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
