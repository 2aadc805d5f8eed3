package com.cyrovio.mailapp.smsrecord.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.cn21.android.service.FreeSmsService;
import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.SendingSmsActivity;
import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryItemBean;
import com.cyrovio.mailapp.smsrecord.dao.sqlite.SqliteSmsHistoryDao;
import com.fsck.k9.Account;

import java.util.List;

import stubserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SmsHistoryTest {
    private final TestEnv env = new TestEnv();
    LocalServer server;
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stop() {
        env.stop();
        server.stop();
    }

    private void sent(String to, String name, String body, long date) {
        SMSHistoryItemBean item = new SMSHistoryItemBean();
        item.addresser = TestEnv.EMAIL;
        item.addressee = to;
        item.displayName = name;
        item.body = body;
        item.sendDate = date;
        item.sended = 1;
        new SqliteSmsHistoryDao(app).saveItem(item, true);
    }

    /** Picks row `row` of the list dialog the screen just showed. */
    private static void chooseMenu(int row) {
        ListView menu = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        shadowOf(menu).performItemClick(row);
    }

    private static void longClick(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, list.getAdapter().getItemId(position));
    }

    /** The send history from the SMS screen: threads, search, one thread's messages, resend, forward, delete. */
    @Test
    public void threadsSearchResendForwardAndDelete() throws Exception {
        Account account = new TestEnv().account();
        sent("13300000001", "Ann", "明天见", 1000);
        sent("13300000001", "Ann", "会议改到三点", 2000);
        sent("13300000002", "Ben", "收到", 3000);

        SendingSmsActivity compose = Robolectric.buildActivity(SendingSmsActivity.class,
                new Intent(app, SendingSmsActivity.class).putExtra("account", account.getUuid())).setup().get();
        compose.findViewById(ViewIds.sms_history_btn).performClick();
        SmsThreadActivity threads = Robolectric.buildActivity(SmsThreadActivity.class,
                shadowOf(compose).getNextStartedActivity()).setup().get();
        ListView threadList = threads.getListView();
        assertEquals(2, threadList.getAdapter().getCount());

        ((EditText) threads.findViewById(ViewIds.search_edittext)).setText("会议");
        assertEquals(1, threadList.getAdapter().getCount());
        shadowOf(threadList).populateItems();
        shadowOf(threadList).performItemClick(0);
        Intent open = shadowOf(threads).getNextStartedActivity();
        assertEquals("13300000001", open.getStringExtra("addressee"));

        SmsHistoryActivity history = Robolectric.buildActivity(SmsHistoryActivity.class, open).setup().get();
        ListView list = history.getListView();
        assertEquals(2, list.getAdapter().getCount());
        longClick(list, 0);
        chooseMenu(0);
        List<Intent> started = shadowOf(app).getAllStartedServices();
        Intent resend = started.get(started.size() - 1);
        assertEquals(FreeSmsService.class.getName(), resend.getComponent().getClassName());
        assertEquals("会议改到三点", resend.getStringExtra(SendingSmsActivity.Key.Body.toString()));

        longClick(list, 0);
        chooseMenu(1);
        assertEquals("会议改到三点", shadowOf(history).getNextStartedActivity().getStringExtra("message"));

        longClick(list, 1);
        chooseMenu(2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestEnv.await(() -> new SqliteSmsHistoryDao(app).queryItems(TestEnv.EMAIL, "13300000001", null).getCount() == 1));
        assertTrue(TestEnv.await(() -> list.getAdapter().getCount() == 1));
    }

    private static void navButton(SMSHistory_BaseActivity<?> activity, int index) {
        activity.navigationBar.getRightButtonAt(index).findViewById(ViewIds.action_btn).performClick();
    }

    /** Edit mode on the thread list: the checked conversation is deleted whole, the other stays. */
    @Test
    public void batchDeletesCheckedThread() throws Exception {
        Account account = new TestEnv().account();
        sent("13300000001", "Ann", "明天见", 1000);
        sent("13300000001", "Ann", "会议改到三点", 2000);
        sent("13300000002", "Ben", "收到", 3000);
        Activity compose = Robolectric.buildActivity(Activity.class).get();
        SmsThreadActivity.start(compose, TestEnv.EMAIL, account.getUuid(), account.getUuid());
        SmsThreadActivity threads = Robolectric.buildActivity(SmsThreadActivity.class,
                shadowOf(compose).getNextStartedActivity()).setup().get();
        ListView list = threads.getListView();
        navButton(threads, 0);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(1);
        navButton(threads, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestEnv.await(() -> list.getAdapter().getCount() == 1));
        SqliteSmsHistoryDao dao = new SqliteSmsHistoryDao(app);
        assertEquals(0, dao.queryItems(TestEnv.EMAIL, "13300000001", null).getCount());
        assertEquals(1, dao.queryItems(TestEnv.EMAIL, "13300000002", null).getCount());
    }
}
