package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryItemBean;
import com.cyrovio.mailapp.smsrecord.dao.sqlite.SqliteSmsHistoryDao;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    TestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new TestEnv().start();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void removeOneThenAll() throws Exception {
        env.account();
        Account second = env.account();
        second.setEmail("ann@corp.example");
        second.save(AccountManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()));
        SMSHistoryItemBean sms = new SMSHistoryItemBean(); // a sent SMS, kept as the SMS screen keeps it
        sms.addresser = TestEnv.EMAIL;
        sms.addressee = "13300000001";
        new SqliteSmsHistoryDao(org.robolectric.RuntimeEnvironment.getApplication()).saveItem(sms, true);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Accounts.listAccounts(caller);
        Accounts accounts = Robolectric.buildActivity(Accounts.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView list = accounts.getListView();
        assertEquals(2, list.getAdapter().getCount());

        // a long press clears an account's local mail; the account stays
        com.fsck.k9.mail.internet.MimeMessage kept = new com.fsck.k9.mail.internet.MimeMessage();
        kept.setSubject("kept");
        kept.setUid("1");
        second.getLocalStore().getFolder("INBOX").appendMessages(new com.fsck.k9.mail.Message[] {kept});
        assertEquals(1, second.getLocalStore().getFolder("INBOX").getMessageCount());
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        confirm();
        assertTrue(TestEnv.await(() -> { try { return second.getLocalStore().getFolder("INBOX").getMessageCount() == 0; } catch (Exception e) { return false; } }));
        assertEquals(2, list.getAdapter().getCount());

        // the title's edit button, then a row deletes that account
        ((NavigationActionBar) accounts.findViewById(ViewIds.navigation_bar)).getRightButtonAt(0).findViewById(ViewIds.action_btn).performClick();
        shadowOf(list).performItemClick(1);
        confirm();
        assertEquals(1, AccountManager.getInstance(accounts).getAccounts().length);
        assertEquals(1, list.getAdapter().getCount());

        // leave edit mode; the bottom button deletes all
        ((NavigationActionBar) accounts.findViewById(ViewIds.navigation_bar)).getRightButtonAt(0).findViewById(ViewIds.action_btn).performClick();
        accounts.bottomView.performClick();
        confirm();
        AccountManager.getInstance(accounts).loadAccounts(); // as at the next start, from storage
        assertEquals(0, AccountManager.getInstance(accounts).getAccounts().length);
        assertEquals(0, new SqliteSmsHistoryDao(accounts).queryItems(TestEnv.EMAIL, "13300000001", null).getCount());
    }
}
