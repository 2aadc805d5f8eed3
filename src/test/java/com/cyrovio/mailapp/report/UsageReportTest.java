package com.cyrovio.mailapp.report;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cn21.android.utils.StatRegistry;
import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.service.FlowReportService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Map;

import stubserver.LocalServer;

/** J7: traffic counted for the account in use is reported to the report server by the daily alarm. */
@RunWith(RobolectricTestRunner.class)
public class UsageReportTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = LocalServer.start();
        new TestEnv().account();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void countedTrafficIsReported() throws Exception {
        AccountFlowManager.getInstance().setUser(TestEnv.EMAIL);
        StatRegistry.getInstance().addUploadBytes(3000);
        FlowReportService.reportFlow(RuntimeEnvironment.getApplication(), null);
        Intent alarm;
        do {
            alarm = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!alarm.getAction().endsWith(".FLOW_REPORT"));
        org.robolectric.Robolectric.buildService(FlowReportService.class, alarm).create().startCommand(0, 1);
        assertTrue(TestEnv.await(() -> {
            for (Map<String, String> r : server.reports.reports) {
                if ("netFlow".equals(r.get("type")) && TestEnv.EMAIL.equals(r.get("emailName"))
                        && "3000".equals(r.get("netFlowUp"))) return true;
            }
            return false;
        }));
    }
}
