package com.cyrovio.mailapp.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.K9Activity;
import com.cyrovio.mailapp.activity.MainFunctionActivity;
import com.cyrovio.mailapp.activity.MainFunctionActivityTest;
import com.fsck.k9.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J43: the pay centre gets no pay key from the billing stand-in, so no token is kept and nothing opens. */
@RunWith(RobolectricTestRunner.class)
public class PayCenterTaskTest {
    private final TestEnv env = new TestEnv();
    private ActivityController<MainFunctionActivity> main;

    @Before
    public void start() throws Exception {
        env.start();
        env.mail.setUser("alice@189.cn", "alice@189.cn", "pw189");
    }

    @After
    public void stop() {
        if (main != null) main.pause().stop().destroy();
        env.stop();
    }

    @Test
    public void unpaidAccountGetsNoPayKey() throws Exception {
        Account alice = MainFunctionActivityTest.account189();
        main = Robolectric.buildActivity(MainFunctionActivity.class,
                MainFunctionActivity.createIntent(RuntimeEnvironment.getApplication(), alice.getUuid(), null)).setup();
        MainFunctionActivity activity = main.get();
        MainActivityNavigationFragment drawer = (MainActivityNavigationFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.left_view);
        PayCenterTask task = new PayCenterTask(drawer, ((K9Activity) activity).getUtilHelper());
        task.execute(alice.getEmail());
        assertTrue(TestEnv.await(() -> drawer.accountListController != null && !drawer.accountListController.isShowing()));
        assertFalse(activity.getSharedPreferences("account_mapping", 0).contains("token:alice@189.cn"));
    }
}
