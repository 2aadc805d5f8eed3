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
        runGateway(app);
        // The gateway checks the sender's phone before its first message: a code, then the code screen.
        ShadowSmsManager.TextSmsParams code = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("bob", code.getDestinationAddress());
        VerificationActivity check = codeScreen(app);
        ((EditText) check.findViewById(ViewIds.verification_code)).setText(code.getText().replaceAll("\\D", ""));
        check.findViewById(ViewIds.action_btn).performClick();
        runGateway(app);

        ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("13300000001", sent.getDestinationAddress());
        assertEquals("今晚开会", String.join("", sent.getParts()));
        assertEquals(1, new SqliteSmsHistoryDao(app).queryItems(TestEnv.EMAIL, "13300000001", "开会").getCount());
        assertEquals("13300000001", new MailContactDb(app, account.getEmail()).getRecentContacts("Sms_RecentContacts_Table").get(0).getNumber());
        assertTrue(activity.isFinishing());
    }

    /** Hands the service intent the app started last to FreeSmsService. */
    static void runGateway(Application app) {
        Intent service = null;
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            if (i.getComponent().getClassName().equals(FreeSmsService.class.getName())) service = i;
        }
        Robolectric.buildService(FreeSmsService.class, service).create().startCommand(0, 1);
    }

    /** The code screen the gateway opened last. */
    static VerificationActivity codeScreen(Application app) {
        Intent started;
        do started = shadowOf(app).getNextStartedActivity();
        while (!started.getComponent().getClassName().equals(VerificationActivity.class.getName()));
        return Robolectric.buildActivity(VerificationActivity.class, started).setup().get();
    }

    /** Opens the SMS screen for these receivers and sends "今晚开会" to the gateway. */
    static void sendMeeting(Application app, Account account, ArrayList<PhoneAddress> phones) {
        SendingSmsActivity compose = Robolectric.buildActivity(SendingSmsActivity.class, new Intent(app, SendingSmsActivity.class)
                .putExtra("account", account.getUuid()).putParcelableArrayListExtra("phones", phones)).setup().get();
        ((EditText) compose.findViewById(ViewIds.sms_body)).setText("今晚开会");
        compose.findViewById(ViewIds.send_messages).performClick();
        runGateway(app);
    }

    /** The code check: an empty code is refused, a wrong one is asked again, and backing out marks the sent row failed. */
    @Test
    public void codeCheckRefusesEmptyAndWrongCodesAndBackMarksTheRowFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Account account = new TestEnv().account();
        ArrayList<PhoneAddress> phones = new ArrayList<PhoneAddress>();
        phones.add(new PhoneAddress("13300000001", "Ann"));
        sendMeeting(app, account, phones);
        String code = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText().replaceAll("\\D", "");
        VerificationActivity check = codeScreen(app);
        EditText codeEdit = (EditText) check.findViewById(ViewIds.verification_code);
        codeEdit.setText("  ");
        check.findViewById(ViewIds.action_btn).performClick();
        assertEquals("验证为空，请输入验证码", String.valueOf(codeEdit.getError()));
        assertFalse(check.isFinishing());

        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams(); // the phone's SmsManager outlives a test
        codeEdit.setText(code + "0");
        check.findViewById(ViewIds.action_btn).performClick();
        runGateway(app);
        VerificationActivity again = codeScreen(app);
        assertEquals("验证码错误，请重新输入", ((TextView) again.findViewById(ViewIds.description)).getText().toString());
        assertEquals(null, shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());

        again.onBackPressed();
        android.database.Cursor row = new SqliteSmsHistoryDao(app).queryItems(TestEnv.EMAIL, "13300000001", "开会");
        assertTrue(row.moveToFirst());
        assertEquals(-1, row.getInt(row.getColumnIndex("sended")));
        row.close();
    }

    /** With several receivers, backing out of the code check marks the row of each one failed. */
    @Test
    public void backingOutOfTheCodeCheckMarksEveryReceiverFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Account account = new TestEnv().account();
        ArrayList<PhoneAddress> phones = new ArrayList<PhoneAddress>();
        phones.add(new PhoneAddress("13300000001", "Ann"));
        phones.add(new PhoneAddress("13300000002", "Ben"));
        sendMeeting(app, account, phones);
        codeScreen(app).onBackPressed();
        for (PhoneAddress phone : phones) {
            android.database.Cursor row = new SqliteSmsHistoryDao(app).queryItems(TestEnv.EMAIL, phone.getAddress(), "开会");
            assertTrue(row.moveToFirst());
            assertEquals(-1, row.getInt(row.getColumnIndex("sended")));
            row.close();
        }
    }

    /** Editing a recipient to a number of another length gives back the old text's length and charges the new one. */
    @Test
    public void editingARecipientChargesItsNewLengthToTheLimit() {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<PhoneAddress> phones = new ArrayList<PhoneAddress>();
        phones.add(new PhoneAddress("13300000001", "Ann"));
        SendingSmsActivity compose = Robolectric.buildActivity(SendingSmsActivity.class, new Intent(app, SendingSmsActivity.class)
                .putExtra("account", new TestEnv().account().getUuid()).putParcelableArrayListExtra("phones", phones)).setup().get();
        Text2BubblesViewGroup_sms to = (Text2BubblesViewGroup_sms) compose.findViewById(ViewIds.to);
        int limit = MessageComposeTest.editFirstBubble(to, "95555");
        assertEquals(1000 - to.getAddresses()[0].toString().length(), limit);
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
