package com.cyrovio.mailapp.report;

import android.content.pm.PackageManager;
import android.os.Build;

import com.cn21.android.util.LogUtil;
import com.cn21.android.utils.JsonUtils;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.report.bean.AccountFlowRecord;
import com.cyrovio.mailapp.report.bean.AccountFlowReportBean;
import com.cyrovio.mailapp.report.bean.AccountStatusReportBean;
import com.cyrovio.mailapp.report.bean.ReportRequestBean;
import com.cyrovio.mailapp.report.exception.ReportException;
import com.fsck.k9.K9;
import com.fsck.k9.controller.MessagingController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends the usage reports. Account state reports queue up and go out on the background executor
 * while the manager runs (a network failure keeps one for the next start); traffic reports are sent
 * at once by the traffic report.
 */
public class ReportManager {
    static final int TYPE_STATE = 102;
    static final int TYPE_FLOW = 103;
    private static final ReportManager instance = new ReportManager();
    private final List<ReportRequestBean> pending = new ArrayList<ReportRequestBean>();
    private boolean running;

    public static ReportManager getInstance() {
        return instance;
    }

    /** Also reports the account state whenever an inbox sync starts. */
    public synchronized void start() {
        running = true;
        MessagingController.getInstance(K9.app).addListener(AccountSyncListener.getInstance());
        dispatch();
    }

    public synchronized void stop() {
        running = false;
        MessagingController.getInstance(K9.app).removeListener(AccountSyncListener.getInstance());
    }

    /** The account is in use (registType 0). */
    public void recordAccount(String email, String defaultMail, String aliasName) {
        queue(fill(new AccountStatusReportBean(), email, defaultMail, aliasName, "0"));
    }

    /** The account logged in or was added (registType 1). */
    public void reportLogin(String email, String defaultMail, String aliasName) {
        queue(fill(new AccountStatusReportBean(), email, defaultMail, aliasName, "1"));
    }

    /** The account logged out (registType 2). */
    public void reportLogout(String email, String defaultMail, String aliasName) {
        queue(fill(new AccountStatusReportBean(), email, defaultMail, aliasName, "2"));
    }

    /**
     * Reports a record's wifi and mobile traffic. Returns 0 when both went out (or had nothing to
     * report), 1 when only wifi did, 2 when only mobile did, 3 when neither.
     */
    public int reportAccountFlow(AccountFlowRecord record) {
        boolean wifi = sendFlow(record, 1, record.wifiRx, record.wifiTx);
        boolean mobile = sendFlow(record, 2, record.mobileRx, record.mobileTx);
        return wifi && mobile ? 0 : wifi ? 1 : mobile ? 2 : 3;
    }

    private boolean sendFlow(AccountFlowRecord record, int netType, long down, long up) {
        if (down == 0 && up == 0) {
            return true;
        }
        AccountFlowReportBean bean = fill(new AccountFlowReportBean(), record.accountId, record.defaultMail,
                record.aliasName, "0");
        bean.netType = netType;
        bean.netFlowDown = down;
        bean.netFlowUp = up;
        try {
            new AccountFlowReportAction(K9.app).report(new ReportRequestBean(TYPE_FLOW, JsonUtils.toJson(bean)));
            return true;
        } catch (Exception e) {
            LogUtil.e("ReportManager", "traffic report failed: " + e);
            return false;
        }
    }

    private static <T extends AccountStatusReportBean> T fill(T bean, String email, String defaultMail,
            String aliasName, String registType) {
        bean.emailType = email != null && email.contains("@189") ? 1 : 0;
        try {
            bean.version = K9.app.getPackageManager().getPackageInfo(K9.app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            bean.version = "";
        }
        bean.registType = registType;
        bean.aliasName = aliasName == null ? "" : aliasName;
        bean.emailName = email;
        bean.defaultMail = defaultMail == null ? "" : defaultMail;
        bean.clientFlag = 1;
        bean.machineFlag = Build.MODEL;
        return bean;
    }

    private synchronized void queue(AccountStatusReportBean bean) {
        pending.add(new ReportRequestBean(TYPE_STATE, JsonUtils.toJson(bean)));
        dispatch();
    }

    private void dispatch() {
        if (running && !pending.isEmpty()) {
            ((MailCorpApp) K9.app).getBackgroundExecutor().execute(new PendingReportsRunnable(this));
        }
    }

    void sendPending() {
        List<ReportRequestBean> requests;
        synchronized (this) {
            requests = new ArrayList<ReportRequestBean>(pending);
            pending.clear();
        }
        for (ReportRequestBean r : requests) {
            try {
                new AccountStateReportAction(K9.app).report(r);
            } catch (IOException e) {
                synchronized (this) {
                    pending.add(r);
                }
            } catch (ReportException e) {
                LogUtil.e("ReportManager", e.getMessage());
            }
        }
    }
}
