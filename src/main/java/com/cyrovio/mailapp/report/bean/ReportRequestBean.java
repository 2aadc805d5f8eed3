package com.cyrovio.mailapp.report.bean;

/** One queued report: its type code and its bean as JSON. */
public class ReportRequestBean {
    public final int type;
    public final String data;

    public ReportRequestBean(int type, String data) {
        this.type = type;
        this.data = data;
    }
}
