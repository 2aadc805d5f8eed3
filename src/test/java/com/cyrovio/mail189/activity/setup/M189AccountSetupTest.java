package com.cyrovio.mail189.activity.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.Accounts;
import com.cyrovio.mailapp.activity.PersonalSettingsActivity;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class M189AccountSetupTest {
    static final String IMSI = "460031234567890";
    TestEnv env;
    /** The 189 mail servers: surefire's hosts file points imap/smtp/pop.189.cn here, on the ports the code names. */
    final GreenMail mail189 = new GreenMail(ServerSetup.SMTP_POP3_IMAP);

    @Before
    public void setUp() throws Exception {
        env = new TestEnv().start();
        mail189.start();
        env.server.users.add("13912345678@189.cn", "pw").imsi = IMSI;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setSubscriberId(IMSI);
        // the lookup's signing key is redacted in the code; a deployment supplies its own
        Field key = M189AccountSetup.class.getDeclaredField("authKeyHex");
        key.setAccessible(true);
        key.set(null, "0123456789ABCDEF0123456789ABCDEF0123456789ABCDEF");
    }

    @After
    public void tearDown() {
        env.stop();
        mail189.stop();
    }

    @Test
    public void firstStartLooksUpThePhoneRegistersBySmsAndLogsIn() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        M189AccountSetup.launchWithNoAccount(caller, true);
        M189AccountSetup setup = Robolectric.buildActivity(M189AccountSetup.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        EditText user = setup.findViewById(ViewIds.accountField);
        assertTrue(TestEnv.await(() -> "13912345678".equals(user.getText().toString())));

        TextView register = setup.findViewById(ViewIds.quick_register);
        Spanned text = (Spanned) register.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(register);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // the last six digits of the phone number are too simple
        ((EditText) dialog.findViewById(ViewIds.register_pwd_et)).setText("345678");
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        sms.clearLastSentTextMessageParams(); // the phone's SmsManager outlives a test
        dialog.findViewById(ViewIds.dialog_ok_btn).performClick();
        assertEquals(null, sms.getLastSentTextMessageParams());
        ((EditText) dialog.findViewById(ViewIds.register_pwd_et)).setText("mail2026x");
        dialog.findViewById(ViewIds.dialog_ok_btn).performClick();
        assertEquals("10659189", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("KT#mail2026x", sms.getLastSentTextMessageParams().getText());

        mail189.setUser("13912345678@189.cn", "13912345678", "mail2026x");
        ((EditText) setup.findViewById(ViewIds.passwordField)).setText("mail2026x");
        setup.findViewById(ViewIds.next).performClick();
        assertEquals(PersonalSettingsActivity.class.getName(), TestEnv.nextStarted(setup).getComponent().getClassName());
        // the receive options show the count the 189 setup gives
        com.cyrovio.mailapp.activity.setup.MailCheckAndFetchSetting options = Robolectric.buildActivity(com.cyrovio.mailapp.activity.setup.MailCheckAndFetchSetting.class,
                new android.content.Intent().putExtra("account", setup.account.getUuid())).setup().get();
        assertEquals("每次显示加载24封邮件", ((android.widget.Button) options.findViewById(ViewIds.diaplay_count_btn)).getText().toString());
    }

    /** After a successful setup (SetupSuccessRunnable) the user names himself, then sees the accounts. */
    @Test
    public void successOpensPersonalSettingsWithTheServersSenderName() throws Exception {
        com.fsck.k9.Account account = env.account();
        M189AccountSetup setup = Robolectric.buildActivity(M189AccountSetup.class).setup().get();
        setup.account = account;
        setup.onActivityResult(0, Activity.RESULT_OK, null);
        android.content.Intent next = shadowOf(setup).getNextStartedActivity();
        PersonalSettingsActivity personal = Robolectric.buildActivity(PersonalSettingsActivity.class, next).setup().get();
        EditText name = personal.findViewById(ViewIds.user_name_edit);
        assertTrue(TestEnv.await(() -> "bob".equals(name.getText().toString())));
        name.setText("Bob Li");
        personal.findViewById(ViewIds.save_btn).performClick();
        assertEquals(Accounts.class.getName(), shadowOf(personal).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Bob Li", com.fsck.k9.AccountManager.getInstance(personal).getAccount(account.getUuid()).getName());
    }
}
