package com.cyrovio.mailapp.gesturelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.cyrovio.mailapp.R;
import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.activity.MailSetCustomActivity;
import com.cyrovio.mailapp.activity.MainFunctionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** J4: the gesture lock is set by drawing twice, opens the mailbox when drawn again, and after 5 failures asks for the mailbox password. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void account() {
        new TestEnv().account();
    }

    private SetGesturePasswordActivity open(boolean reset, boolean launch) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SetGesturePasswordActivity.start(caller, reset, launch, false, false);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(SetGesturePasswordActivity.class, intent).setup().get();
    }

    /** Draws through the cells given as row*3+column. */
    private static void draw(SetGesturePasswordActivity activity, int... cells) {
        LockPatternView view = activity.patternView;
        float size = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = size * (cells[i] % 3 + 0.5f), y = size * (cells[i] / 3 + 0.5f);
            view.onTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length - 1) {
                view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void setTwiceThenUnlock() {
        SetGesturePasswordActivity set = open(false, false);
        draw(set, 0, 1, 2, 5);
        draw(set, 0, 1, 2, 5);
        assertTrue(set.isFinishing());
        assertEquals("[" + Cell.of(0, 0) + ", " + Cell.of(0, 1) + ", " + Cell.of(0, 2) + ", " + Cell.of(1, 2) + "]",
                GesturePasswordStore.getPassword(app));

        SetGesturePasswordActivity lock = open(false, true);
        draw(lock, 0, 1, 2, 5);
        Intent next = shadowOf(lock).getNextStartedActivity();
        assertEquals(MainFunctionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void fiveFailuresAskForMailboxPassword() {
        SetGesturePasswordActivity set = open(false, false);
        draw(set, 0, 1, 2, 5);
        draw(set, 0, 1, 2, 5);
        SetGesturePasswordActivity lock = open(false, true);
        for (int i = 0; i < 5; i++) {
            draw(lock, 6, 7, 8, 5);
        }
        Intent ask = shadowOf(lock).getNextStartedActivityForResult().intent;
        MailSetCustomActivity check = Robolectric.buildActivity(MailSetCustomActivity.class, ask).setup().get();
        ((EditText) check.findViewById(R.id.mail_setpwd)).setText(TestEnv.PASSWORD);
        check.findViewById(R.id.mail_setok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        shadowOf(lock).receiveResult(ask, Activity.RESULT_OK, null);
        assertEquals("", GesturePasswordStore.getPassword(app));
        assertEquals(MainFunctionActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }
}
