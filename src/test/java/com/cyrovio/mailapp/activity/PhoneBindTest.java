package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cyrovio.mailapp.R;
import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.ViewIds;
import com.fsck.k9.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneBindTest {
    static final String PHONE = "13912345678";
    TestEnv env;
    Account account;

    @Before
    public void setUp() throws Exception {
        env = new TestEnv().start();
        account = env.corpAccount();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /** The edit screen's 手机绑定 entry: looks the bound number up and opens the next screen. */
    private Intent openBinding() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MailSetCustomActivity.startForAccount(caller, account.getUuid());
        MailSetCustomActivity edit = Robolectric.buildActivity(MailSetCustomActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.menu_phone_bind).performClick();
        return TestEnv.nextStarted(edit);
    }

    @Test
    public void bindBySmsCodeThenShowTheBoundNumber() throws Exception {
        Intent next = openBinding();
        assertEquals(PhoneBindActivity.class.getName(), next.getComponent().getClassName());
        PhoneBindActivity bind = Robolectric.buildActivity(PhoneBindActivity.class, next).setup().get();
        ((EditText) bind.findViewById(ViewIds.phone_editText)).setText(PHONE);
        bind.findViewById(ViewIds.verifyCodeBtn).performClick();
        TestEnv.await(() -> env.server.mailApi.sms.containsKey(PHONE));
        String code = env.server.mailApi.sms.get(PHONE).get(0).replace("验证码：", "");

        // a wrong code is refused
        ((EditText) bind.findViewById(ViewIds.verifyCode_editText)).setText(code.equals("000000") ? "111111" : "000000");
        bind.findViewById(ViewIds.commitBtn).performClick();
        TestEnv.await(() -> "绑定失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(env.server.users.find(TestEnv.EMAIL).mobile);

        ((EditText) bind.findViewById(ViewIds.verifyCode_editText)).setText(code);
        bind.findViewById(ViewIds.commitBtn).performClick();
        assertEquals(Accounts.class.getName(), TestEnv.nextStarted(bind).getComponent().getClassName());
        assertEquals(PHONE, env.server.users.find(TestEnv.EMAIL).mobile);

        next = openBinding();
        assertEquals(PhoneBindMsgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("mobile"));
    }

    /** The unbound-phone notice opens the first-bind screen for the default account, which binds by SMS code too. */
    @Test
    public void firstBindPromptFromTheNoticeBinds() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        com.cyrovio.mailapp.util.UnboundNotifier.showUnboundNotification(app);
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        Intent open = shadowOf(shadowOf(nm).getNotification(-1630924).contentIntent).getSavedIntent();
        PhoneFirstBindActivity bind = Robolectric.buildActivity(PhoneFirstBindActivity.class, open).setup().get();
        ((EditText) bind.findViewById(ViewIds.phone_editText)).setText(PHONE);
        bind.findViewById(ViewIds.verifyCodeBtn).performClick();
        TestEnv.await(() -> env.server.mailApi.sms.containsKey(PHONE));
        ((EditText) bind.findViewById(ViewIds.verifyCode_editText)).setText(env.server.mailApi.sms.get(PHONE).get(0).replace("验证码：", ""));
        bind.findViewById(ViewIds.commitBtn).performClick();
        assertEquals(Accounts.class.getName(), TestEnv.nextStarted(bind).getComponent().getClassName());
        assertEquals(PHONE, env.server.users.find(TestEnv.EMAIL).mobile);
    }
}
