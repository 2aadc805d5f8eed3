package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowLooper;

import stubserver.LocalServer;
import stubserver.Users;

@RunWith(RobolectricTestRunner.class)
public class TariffPackageTest {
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

    /** The data-plan badge of a 189 account in the drawer opens the query, which shows the server's figures. */
    @Test
    public void drawerBadgeShowsDataPlan() throws Exception {
        Users.User user = server.users.add("alice@189.cn", "pw189");
        user.balance = "36.50";
        user.realTime = "12.80";
        user.usedFlow = 30;
        user.totalFlow = 120;
        AccountManager manager = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        Account account = manager.newAccount();
        account.setEmail("alice@189.cn");
        account.setIncomingUri("imap://PLAIN:alice%40189.cn:pw189@127.0.0.1:3143/");
        account.setOutgoingUri("smtp://PLAIN:alice%40189.cn:pw189@127.0.0.1:3025");
        account.save(manager);
        MainFunctionActivity main = Robolectric.buildActivity(MainFunctionActivity.class,
                MainFunctionActivity.createIntent(RuntimeEnvironment.getApplication(), account.getUuid(), null)).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(ViewIds.account_head_layout_jewel).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();

        TariffPackageActivity tariff = Robolectric.buildActivity(TariffPackageActivity.class, next).setup().get();
        TextView flow = tariff.findViewById(ViewIds.gprs_flow_textView);
        assertTrue(TestEnv.await(() -> flow.getText().toString().contains("30")));
        assertEquals("已用流量：30MB，套餐总量：120MB", flow.getText().toString());
        assertEquals("实时话费：12.80元，账户余额：36.50元", ((TextView) tariff.findViewById(ViewIds.call_credit_textView)).getText().toString());
        assertEquals(25, ((ProgressBar) tariff.findViewById(ViewIds.gprs_flow_bar)).getProgress());
        assertEquals("剩余90MB", ((TextView) tariff.findViewById(ViewIds.query_detail_textView)).getText().toString());
        assertEquals(View.GONE, tariff.findViewById(ViewIds.query_fail).getVisibility());
    }

    /** A number the server doesn't know shows the failure view; 重试 queries again. */
    @Test
    public void unknownNumberFailsAndRetrySucceeds() throws Exception {
        Account account = new TestEnv().account();
        TariffPackageActivity tariff = Robolectric.buildActivity(TariffPackageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TariffPackageActivity.class).putExtra("account", account.getUuid())).setup().get();
        View fail = tariff.findViewById(ViewIds.query_fail);
        assertTrue(TestEnv.await(() -> fail.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, tariff.findViewById(ViewIds.query_susscce).getVisibility());

        server.users.add(TestEnv.EMAIL, TestEnv.PASSWORD).totalFlow = 50;
        TextView retry = tariff.findViewById(ViewIds.fail_retry);
        ((Spanned) retry.getText()).getSpans(0, retry.length(), ClickableSpan.class)[0].onClick(retry);
        assertTrue(TestEnv.await(() -> fail.getVisibility() == View.GONE));
        assertEquals("剩余50MB", ((TextView) tariff.findViewById(ViewIds.query_detail_textView)).getText().toString());
    }
}
