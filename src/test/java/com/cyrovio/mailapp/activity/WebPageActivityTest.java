package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.cn21.android.utils.DigestHelper;
import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.fsck.k9.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The in-app web page signs its address with the account, dials wtai links and closes on back. */
@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {
    private final TestEnv env = new TestEnv();

    @Before
    public void start() throws Exception {
        env.start();
    }

    @After
    public void stop() {
        env.stop();
    }

    @Test
    public void opensSignedPageDialsAndCloses() throws Exception {
        Account account = env.account();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebPageActivity.startWithAccount(caller, account.getUuid(), env.server.url() + "/page?a=1", true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        WebPageActivity activity = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        WebView web = activity.findViewById(ViewIds.webview);
        assertTrue(TestEnv.await(() -> shadowOf(web).getLastLoadedUrl() != null));
        String loaded = shadowOf(web).getLastLoadedUrl();
        String prefix = env.server.url() + "/page?a=1&email=bob%40corp.example&timestamp=";
        assertTrue(loaded, loaded.startsWith(prefix));
        long ts = Long.parseLong(loaded.substring(prefix.length(), loaded.indexOf('&', prefix.length())));
        assertTrue(loaded.endsWith("&timeStamp=" + ts + "&digest=" + DigestHelper.makeDigest(TestEnv.EMAIL, ts)));

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "wtai://wp/mc;10086"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        ((NavigationActionBar) activity.findViewById(ViewIds.navigation_bar)).getBackBtn().performClick();
        assertTrue(activity.isFinishing());
    }
}
