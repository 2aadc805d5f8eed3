package com.cyrovio.mailapp.report.flow.action;

import android.content.Context;

import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.report.AccountFlowManager;

/** Books the traffic so far on the active account, then reports every account's traffic. */
public class FlowReportAction {
    private final Context context;

    public FlowReportAction(Context context) {
        this.context = context;
    }

    public void report() {
        AccountFlowManager manager = AccountFlowManager.getInstance();
        String email = ((MailCorpApp) context.getApplicationContext()).getActiveAccountEmail();
        if (email != null) {
            manager.commitFlow(email);
        }
        manager.reportAndResetFlow();
    }
}
