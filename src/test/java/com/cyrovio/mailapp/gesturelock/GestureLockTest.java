package com.cyrovio.mailapp.gesturelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.MailSetCustomActivity;
import com.cyrovio.mailapp.activity.MainFunctionActivity;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The gesture lock: a pattern is set by drawing it twice; five wrong tries ask for the password. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {
    @Rule
    public final TestEnv env = new TestEnv();

    private static Activity open(boolean launch) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SetGesturePasswordActivity.class).putExtra("isLaunch", launch);
        Activity activity = Robolectric.buildActivity(SetGesturePasswordActivity.class, i).setup().get();
        View view = activity.findViewById(ViewIds.mLockPatternView);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        return activity;
    }

    /** Draws through the cells (0..8, row by row), then waits for the delayed clearing. */
    private static void draw(Activity activity, int... cells) throws InterruptedException {
        LockPatternView view = (LockPatternView) activity.findViewById(ViewIds.mLockPatternView);
        for (int i = 0; i < cells.length; i++) {
            view.onTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    cells[i] % 3 * 100 + 50, cells[i] / 3 * 100 + 50, 0));
        }
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Thread.sleep(400);
    }

    @Test
    public void setsPatternAndLocksOutAfterFiveWrongTries() throws Exception {
        AccountManager manager = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        Account account = manager.newAccount();
        account.setEmail(TestEnv.EMAIL);
        account.save(manager);

        Activity set = open(false);
        draw(set, 0, 1, 2, 5);
        draw(set, 0, 2, 5);
        assertEquals("[(row=0,clmn=0), (row=0,clmn=1), (row=0,clmn=2), (row=1,clmn=2)]", GesturePasswordStore.getPassword(set));
        assertTrue(set.isFinishing());

        for (int i = 0; i < 3; i++) {
            GesturePasswordStore.incrementAttempts(set);
        }
        Activity verify = open(true);
        draw(verify, 6, 7, 8);
        assertEquals("手势密码错误，还可以再试1次", ShadowToast.getTextOfLatestToast());
        draw(verify, 6, 7, 8);
        assertEquals(MailSetCustomActivity.class.getName(), TestEnv.nextStarted(verify).getComponent().getClassName());
    }

    @Test
    public void rightPatternOpensMailboxAndMailboxPasswordLiftsLockout() throws Exception {
        new TestEnv().account();
        GesturePasswordStore.savePassword(RuntimeEnvironment.getApplication(), "[(row=0,clmn=0), (row=0,clmn=1), (row=0,clmn=2), (row=1,clmn=2)]");
        Activity verify = open(true);
        draw(verify, 0, 1, 2, 5);
        assertEquals(MainFunctionActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());

        for (int i = 0; i < 5; i++) {
            GesturePasswordStore.incrementAttempts(verify);
        }
        Activity locked = open(true);
        Intent ask = shadowOf(locked).getNextStartedActivityForResult().intent;
        Activity check = Robolectric.buildActivity(MailSetCustomActivity.class, ask).setup().get();
        ((EditText) check.findViewById(ViewIds.mail_setpwd)).setText(TestEnv.PASSWORD);
        check.findViewById(ViewIds.mail_setok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        shadowOf(locked).receiveResult(ask, Activity.RESULT_OK, null);
        assertEquals("", GesturePasswordStore.getPassword(locked));
        assertEquals(MainFunctionActivity.class.getName(), shadowOf(locked).getNextStartedActivity().getComponent().getClassName());
    }
}
