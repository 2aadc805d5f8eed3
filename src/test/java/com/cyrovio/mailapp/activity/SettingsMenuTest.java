package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.CheckBox;

import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.ViewIds;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {
    TestEnv env;
    Account account;

    @Before
    public void setUp() throws Exception {
        env = new TestEnv().start();
        account = env.account();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /** The drawer's settings entry: MenuMoreActivity.start(activity, account, folder). */
    ActivityController<MenuMoreActivity> openMenu() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MenuMoreActivity.start(caller, account, "INBOX");
        return Robolectric.buildActivity(MenuMoreActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
    }

    @Test
    public void switchesAndRingtoneAreSavedOnBack() {
        MenuMoreActivity menu = openMenu().get();
        boolean notify = account.t();
        ((CheckBox) menu.findViewById(ViewIds.menu_newmail_notify_cb)).setChecked(!notify);
        ((CheckBox) menu.findViewById(ViewIds.menu_mailmode_cb)).setChecked(true);
        ((CheckBox) menu.findViewById(ViewIds.menu_mailavatar_cb)).setChecked(true);
        ((CheckBox) menu.findViewById(ViewIds.menu_reply_original_cb)).setChecked(true);
        ((CheckBox) menu.findViewById(ViewIds.menu_notify_vibrate_cb)).setChecked(true);
        menu.findViewById(ViewIds.menu_ringstone_tv).performClick();
        Intent picker = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        shadowOf(menu).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/ding")));
        menu.onBackPressed();

        Account saved = AccountManager.getInstance(RuntimeEnvironment.getApplication()).getAccount(account.getUuid());
        assertEquals(!notify, saved.t());
        assertTrue(saved.i());
        assertTrue(saved.j());
        assertTrue(saved.ah());
        assertTrue(saved.ap().e());
        assertEquals("content://media/ding", saved.ap().b());
        assertTrue(menu.isFinishing());
    }
}
