package com.cyrovio.mailapp.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cn21.android.utils.AccountUtils;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.service.FlowReportService;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.LocalServer;

/** Usage reports: an account's traffic and its state go to the report server. */
@RunWith(RobolectricTestRunner.class)
public class TrafficReportTest {
    static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Map<String, String> reported(String type) {
        for (Map<String, String> r : server.reports.reports) {
            if (type.equals(r.get("type")) && TestEnv.EMAIL.equals(r.get("emailName"))) return r;
        }
        return null;
    }

    @Test
    public void reportsTrafficAndAccountState() throws Exception {
        // The report URLs are fixed when AccountUtils loads, which may be before this server runs.
        AccountUtils.netFlowReportUrl = server.url() + "/report/netFlowReport.do";
        AccountUtils.accountStateReportUrl = server.url() + "/report/accountStateReport.do";
        MailCorpApp app = (MailCorpApp) RuntimeEnvironment.getApplication();
        AccountManager manager = AccountManager.getInstance(app);
        Account account = manager.newAccount();
        account.setEmail(TestEnv.EMAIL);
        account.save(manager);
        AccountFlowManager flows = AccountFlowManager.getInstance();
        // The manager is made once per JVM; an earlier test's application may have made it.
        for (Object[] f : new Object[][] {{"context", app}, {"accountFlowDir", app.getDir("AccountFlow", 0)}, {"accountFlows", new HashMap<>()}}) {
            Field field = AccountFlowManager.class.getDeclaredField((String) f[0]);
            field.setAccessible(true);
            field.set(flows, f[1]);
        }
        flows.loadAccountRecords();
        flows.addRxFlow(TestEnv.EMAIL, 5000);

        Robolectric.buildService(FlowReportService.class, new Intent().setAction("com.cyrovio.mailapp.intent.action.FLOW_REPORT"))
                .create().startCommand(0, 1);
        MailCorpApp.reportManager.recordAccount(TestEnv.EMAIL, TestEnv.EMAIL, "");
        assertTrue(TestEnv.await(() -> reported("netFlow") != null && reported("accountState") != null));
        assertEquals("5000", reported("netFlow").get("netFlowDown"));
    }
}
