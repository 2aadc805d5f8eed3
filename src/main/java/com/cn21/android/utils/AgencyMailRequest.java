package com.cn21.android.utils;

/** One operation on the collected (agency) mailboxes of a main account. */
public class AgencyMailRequest {
    public int type;
    public String action;
    public String account;
    public int index;
    public String position;
}
