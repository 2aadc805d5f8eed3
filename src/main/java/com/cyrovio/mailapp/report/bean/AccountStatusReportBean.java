package com.cyrovio.mailapp.report.bean;

import android.text.TextUtils;

/** The fields of an account state report. */
public class AccountStatusReportBean {
    public int emailType;
    public String version;
    public String registType;
    public String aliasName;
    public String emailName;
    public String defaultMail;
    public int clientFlag;
    public String machineFlag;

    public boolean isValid() {
        return !TextUtils.isEmpty(emailName) && version != null && registType != null && machineFlag != null;
    }
}
