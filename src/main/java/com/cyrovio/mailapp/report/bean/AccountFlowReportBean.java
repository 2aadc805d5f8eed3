package com.cyrovio.mailapp.report.bean;

/** A traffic report: the account fields plus the network type (1 wifi, 2 mobile) and bytes. */
public class AccountFlowReportBean extends AccountStatusReportBean {
    public int netType;
    public long netFlowDown;
    public long netFlowUp;

    @Override
    public boolean isValid() {
        return super.isValid() && netFlowDown >= 0 && netFlowUp >= 0;
    }
}
