package com.cyrovio.mailapp.report.bean;

/** One account's traffic not yet reported, split into wifi and mobile bytes. */
public class AccountFlowRecord {
    public String accountId;
    public long wifiTx;
    public long wifiRx;
    public long mobileTx;
    public long mobileRx;
    /** Bytes counted since the record was last saved. */
    public long pendingTx;
    public long pendingRx;
    public String aliasName;
    public String registDate;
    public String defaultMail;
}
