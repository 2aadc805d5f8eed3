package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.cyrovio.mail189.activity.setup.M189AccountSetup;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubserver.LocalServer;
import stubserver.UpgradeHandler;

/** A newer release on the upgrade server is offered, downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    private final TestEnv env = new TestEnv();
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = LocalServer.start();
        MailCorpApp.startConfirm = false;
        MailCorpApp.showAgreementPage = false;
    }

    @After
    public void stop() {
        env.stop();
        server.stop();
    }

    @Test
    public void acceptedUpgradeIsDownloadedAndInstalled() throws Exception {
        byte[] apk = "package bytes".getBytes("UTF-8");
        UpgradeHandler.publish(99, 1, "修复若干问题", "新版本", apk);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        assertTrue(TestEnv.await(() -> activity.upgradeDialog != null));
        AlertDialog prompt = (AlertDialog) activity.upgradeDialog;
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = TestEnv.nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declinedUpgradeGoesOnWithTheStart() throws Exception {
        UpgradeHandler.publish(99, 1, "修复若干问题", "新版本", new byte[1]);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        assertTrue(TestEnv.await(() -> activity.upgradeDialog != null));
        ((AlertDialog) activity.upgradeDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(activity.upgradeManager.isCancelled());
        assertEquals(M189AccountSetup.class.getName(), TestEnv.nextStarted(activity).getComponent().getClassName());
    }
}
