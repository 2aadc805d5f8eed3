package com.cyrovio.mailapp.report.exception;

/** A report the server refused. */
public class ReportException extends Exception {
    private final int code;

    public ReportException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
