package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.corpcontact.activity.ContactActivity;
import com.cyrovio.mailapp.fragment.ECloudAttachmentManageFragment;
import com.cyrovio.mailapp.fragment.WebPageActivityFragment;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The main screen and its drawer (entries, account switch, add account, confirm exit). */
@RunWith(RobolectricTestRunner.class)
public class MainFunctionActivityTest {
    private final TestEnv env = new TestEnv();
    private org.robolectric.android.controller.ActivityController<MainFunctionActivity> main;

    @Before
    public void start() throws Exception {
        env.start();
        env.server.users.add("alice@189.cn", "pw189");
        env.mail.setUser("alice@189.cn", "alice@189.cn", "pw189");
    }

    @After
    public void stop() {
        env.stop();
    }

    public static Account account189() {
        AccountManager manager = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        Account account = manager.newAccount();
        account.setEmail("alice@189.cn");
        account.setDescription("alice@189.cn");
        account.setIncomingUri("imap://PLAIN:alice%40189.cn:pw189@127.0.0.1:3143/");
        account.setOutgoingUri("smtp://PLAIN:alice%40189.cn:pw189@127.0.0.1:3025");
        account.save(manager);
        return account;
    }

    /** Clicks the drawer entry with this title and returns the fragment then in center_view. */
    public static Fragment openEntry(MainFunctionActivity activity, String title) {
        ExpandableListView drawer = activity.findViewById(ViewIds.left_fragment_listview);
        for (int pos = 0; pos < drawer.getCount(); pos++) {
            Object item = drawer.getItemAtPosition(pos);
            if (item != null && title.equals(TestEnv.field(item, "title"))) {
                drawer.performItemClick(null, pos, 0);
                ShadowLooper.idleMainLooper();
                return activity.getSupportFragmentManager().findFragmentById(ViewIds.center_view);
            }
        }
        throw new AssertionError("no drawer entry " + title);
    }

    @Test
    public void drawerOpensEntriesSwitchesAccountsAndBackConfirmsExit() throws Exception {
        Account bob = env.corpAccount();
        Account alice = account189();
        com.icegreen.greenmail.user.GreenMailUser user = env.mail.getManagers().getUserManager().getUser(TestEnv.EMAIL);
        env.mail.getManagers().getImapHostManager().createMailbox(user, "工作");
        com.icegreen.greenmail.util.GreenMailUtil.sendTextEmail(TestEnv.EMAIL, "carol@corp.example", "你好", "正文", com.icegreen.greenmail.util.ServerSetupTest.SMTP);
        main = Robolectric.buildActivity(MainFunctionActivity.class,
                MainFunctionActivity.createIntent(RuntimeEnvironment.getApplication(), bob.getUuid(), null)).setup();
        MainFunctionActivity activity = main.get();
        ShadowLooper.idleMainLooper();
        assertTrue(openEntry(activity, "联系人") instanceof ContactActivity);
        assertTrue(openEntry(activity, "附件管理") instanceof AttachmentManagementActivity);
        assertTrue(openEntry(activity, "天翼云") instanceof ECloudAttachmentManageFragment);
        assertTrue(openEntry(activity, "邮乐园") instanceof WebPageActivityFragment);
        ExpandableListView drawer = activity.findViewById(ViewIds.left_fragment_listview);
        assertTrue(TestEnv.await(() -> drawer.getCount() > 7 && Integer.valueOf(1).equals(TestEnv.field(drawer.getItemAtPosition(1), "count"))));
        Fragment work = openEntry(activity, "工作");
        assertSame(activity.messageListFragment, work);
        assertEquals("工作", activity.folder);

        activity.findViewById(ViewIds.account_list_switch).performClick();
        ListView accounts = activity.findViewById(ViewIds.accounts_lv);
        assertEquals(2, accounts.getCount());
        accounts.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(alice.getUuid(), ((MailCorpApp) activity.getApplication()).getActiveAccountUuid());
        assertSame(alice, activity.account);

        accounts = activity.findViewById(ViewIds.accounts_lv);
        accounts.performItemClick(null, accounts.getCount() - 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MailSetSelectActivity.class.getName(), next.getComponent().getClassName());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }
}
