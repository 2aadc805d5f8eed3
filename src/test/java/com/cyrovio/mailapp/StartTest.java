package com.cyrovio.mailapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.cyrovio.mail189.activity.setup.M189AccountSetup;
import com.cyrovio.mailapp.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final TestEnv env = new TestEnv();

    static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void firstStartConfirmsAgreesAndOpensAccountSetup() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(ViewIds.dialog_ok_btn).performClick();
        Dialog agreement = ShadowDialog.getLatestDialog();
        ((CheckBox) agreement.findViewById(ViewIds.cbx_agree)).setChecked(true);
        agreement.findViewById(ViewIds.btn_ok).performClick();
        Intent next = TestEnv.nextStarted(activity);
        assertNotNull(next);
        assertEquals(M189AccountSetup.class.getName(), next.getComponent().getClassName());
    }
}
