package com.cyrovio.mailapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.cyrovio.mailapp.activity.MainFunctionActivity;
import com.cyrovio.mailapp.gesturelock.GesturePasswordStore;
import com.cyrovio.mailapp.gesturelock.SetGesturePasswordActivity;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;
import com.fsck.k9.service.BootReceiver;
import com.fsck.k9.service.MailService;
import com.icegreen.greenmail.util.GreenMailUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Exit to background and return behind the lock; polling in the background after boot. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    private final TestEnv env = new TestEnv();
    private final MailCorpApp app = (MailCorpApp) RuntimeEnvironment.getApplication();
    private Account account;
    private ActivityController<MainFunctionActivity> main;

    @Before
    public void start() throws Exception {
        env.start();
        account = env.account();
    }

    @After
    public void stop() {
        env.stop();
    }

    @Test
    public void pollAfterBootNotifiesNewMail() throws Exception {
        account.setPollFrequency(15);
        account.save(AccountManager.getInstance(app));
        GreenMailUtil.sendTextEmail(TestEnv.EMAIL, "alice@corp.example", "Polled", "text", env.mail.getSmtp().getServerSetup());
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent reset = null;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
            if (i.getComponent().getClassName().equals(MailService.class.getName())) reset = i;
        }
        Robolectric.buildService(MailService.class, reset).create().startCommand(0, 1);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent poll = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        Robolectric.buildService(MailService.class, poll).create().startCommand(0, 2);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(TestEnv.await(() -> shadowOf(nm).getNotification(account.getAccountNumber()) != null));
    }

    @Test
    public void homeKeyLocksOnReturnAndExitStopsBackgroundWork() throws Exception {
        GesturePasswordStore.savePassword(app, "[(row=0,clmn=0), (row=0,clmn=1), (row=0,clmn=2), (row=1,clmn=2)]");
        main = Robolectric.buildActivity(MainFunctionActivity.class,
                MainFunctionActivity.createIntent(app, account.getUuid(), null)).setup();
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        ShadowLooper.idleMainLooper();
        main.pause().stop().restart().start().resume();
        Intent lock = null;
        for (Intent i; (i = shadowOf(main.get()).getNextStartedActivity()) != null;) lock = i;
        assertEquals(SetGesturePasswordActivity.class.getName(), lock.getComponent().getClassName());

        MailCorpApp.runBackground = false;
        main.get().onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(main.get().isFinishing());
        assertTrue(app.isBackgroundMode());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, MailService.class)));
        assertNotNull(AccountManager.getInstance(app).getPreferences().getAll().get("run_background"));
    }
}
