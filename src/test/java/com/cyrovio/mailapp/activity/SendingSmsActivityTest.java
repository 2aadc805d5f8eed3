package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.android.service.FreeSmsService;
import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.mailcontact.db.MailContactDb;
import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;
import com.cyrovio.mailapp.smsrecord.dao.sqlite.SqliteSmsHistoryDao;
import com.cyrovio.mailapp.view.Text2BubblesViewGroup_sms;
import com.fsck.k9.Account;
import com.fsck.k9.mail.Address;

import stubserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SendingSmsActivityTest {
    private final TestEnv env = new TestEnv();
    LocalServer server;

    @Before
    public void start() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stop() {
        env.stop();
        server.stop();
    }

    /** Send a free SMS from a contact's detail: the phone sends it, the history and recent contacts keep it. */
    @Test
    public void sendsSmsAndRecordsHistoryAndRecentContact() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Account account = new TestEnv().account();
        ArrayList<PhoneAddress> phones = new ArrayList<PhoneAddress>();
        phones.add(new PhoneAddress("13300000001", "Ann"));
        Activity contactDetail = Robolectric.buildActivity(Activity.class).get();
        SendingSmsActivity.start(contactDetail, account, phones);
        Intent intent = shadowOf(contactDetail).getNextStartedActivity();
        SendingSmsActivity activity = Robolectric.buildActivity(SendingSmsActivity.class, intent).setup().get();
        TextView quota = (TextView) activity.findViewById(ViewIds.sms_content);
        assertTrue(TestEnv.await(() -> quota.getText().toString().startsWith("本月还能发送")));

        ((EditText) activity.findViewById(ViewIds.sms_body)).setText("今晚开会");
        activity.findViewById(ViewIds.send_messages).performClick();
        Intent service = null;
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            if (i.getComponent().getClassName().equals(FreeSmsService.class.getName())) service = i;
        }
        Robolectric.buildService(FreeSmsService.class, service).create().startCommand(0, 1);

        ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("13300000001", sent.getDestinationAddress());
        assertEquals("今晚开会", String.join("", sent.getParts()));
        assertEquals(1, new SqliteSmsHistoryDao(app).queryItems(TestEnv.EMAIL, "13300000001", "开会").getCount());
        assertEquals("13300000001", new MailContactDb(app, account.getEmail()).getRecentContacts("Sms_RecentContacts_Table").get(0).getNumber());
        assertTrue(activity.isFinishing());
    }

    /** Sending with no recipient is refused; recipients come from the recent SMS contacts and the phone contacts picker. */
    @Test
    public void refusesEmptySmsAndAddsRecipientsFromPickers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Account account = new TestEnv().account();
        new MailContactDb(app, account.getEmail()).saveContact("Sms_RecentContacts_Table", "Ann", "13300000001");
        SendingSmsActivity compose = Robolectric.buildActivity(SendingSmsActivity.class,
                new Intent(app, SendingSmsActivity.class).putExtra("account", account.getUuid())).setup().get();
        compose.findViewById(ViewIds.send_messages).performClick();
        assertEquals("请填写收件人和短信内容", ShadowToast.getTextOfLatestToast());
        assertFalse(compose.isFinishing());
        compose.findViewById(ViewIds.to_action_view).performClick();
        shadowOf((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(1);
        Intent pick = shadowOf(compose).getNextStartedActivityForResult().intent;

        RecentContactsActivity recent = Robolectric.buildActivity(RecentContactsActivity.class, pick).setup().get();
        ListView list = recent.findViewById(android.R.id.list);
        assertTrue(TestEnv.await(() -> list.getAdapter().getCount() == 1));
        shadowOf(list).populateItems();
        list.getChildAt(0).performClick();
        recent.findViewById(ViewIds.contact_bottom_btn_first).performClick();
        shadowOf(compose).receiveResult(pick, shadowOf(recent).getResultCode(), shadowOf(recent).getResultIntent());
        Address[] to = ((Text2BubblesViewGroup_sms) compose.findViewById(ViewIds.to)).getAddresses();
        assertEquals(1, to.length);
        assertEquals("13300000001", to[0].getAddress());

        compose.findViewById(ViewIds.to_action_view).performClick();
        shadowOf((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(0);
        pick = shadowOf(compose).getNextStartedActivityForResult().intent;
        ArrayList<PhoneAddress> chosen = new ArrayList<PhoneAddress>();
        chosen.add(new PhoneAddress("13300000002", "Ben"));
        shadowOf(compose).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("contact_choose_phones", chosen));
        assertEquals(2, ((Text2BubblesViewGroup_sms) compose.findViewById(ViewIds.to)).getAddresses().length);
    }
}
