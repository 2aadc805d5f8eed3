package com.cyrovio.mailapp.fragment;

import static com.cyrovio.mailapp.fragment.MessageListTest.deliver;
import static com.cyrovio.mailapp.fragment.MessageListTest.longPress;
import static com.cyrovio.mailapp.fragment.MessageListTest.longPressAndPick;
import static com.cyrovio.mailapp.fragment.MessageListTest.openInbox;
import static com.cyrovio.mailapp.fragment.MessageListTest.subjects;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyrovio.mailapp.TestEnv;
import com.icegreen.greenmail.store.StoredMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import jakarta.mail.Flags;

@RunWith(RobolectricTestRunner.class)
public class MessageActionsTest {
    TestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new TestEnv().start();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /** The flags of the inbox message with this subject on GreenMail, or null when it is gone. */
    Flags serverFlags(String subject) {
        try {
            for (StoredMessage m : env.mail.getManagers().getImapHostManager()
                .getInbox(env.mail.getUserManager().getUser(TestEnv.EMAIL)).getMessages()) {
                if (subject.equals(m.getMimeMessage().getSubject())) return m.getFlags();
            }
        } catch (java.util.ConcurrentModificationException e) {
            return serverFlags(subject); // the server changed its list meanwhile
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }

    static int row(MessageListFragment f, String subject) {
        return f.headerCount + subjects(f).indexOf(subject);
    }

    static View rowView(MessageListFragment f, int position) {
        return f.listView.getAdapter().getView(position, null, f.listView);
    }

    /** The long-press menu's first entry for the row with this subject, the dialog closed again. */
    static String menuEntry(MessageListFragment f, String subject) {
        ShadowLooper.idleMainLooper();
        String entry = String.valueOf(longPress(f, subject).getAdapter().getItem(0));
        ShadowDialog.getLatestDialog().dismiss();
        return entry;
    }

    @Test
    public void readFlagAndDeleteByLongPressAndBatch() throws Exception {
        long now = System.currentTimeMillis();
        deliver(env, "alice@corp.example", "A", "1", now - 3000);
        deliver(env, "alice@corp.example", "B", "2", now - 2000);
        deliver(env, "alice@corp.example", "C", "3", now - 1000);
        MessageListFragment f = openInbox(env.account());
        assertTrue(TestEnv.await(() -> subjects(f).size() == 3));

        longPressAndPick(f, "A", 0); // 标记为已读
        assertTrue(TestEnv.await(() -> serverFlags("A").contains(Flags.Flag.SEEN)));
        for (int i = 0; i < 5; i++) { // a sync that read the server before the flag reached it keeps the row read
            Thread.sleep(1000);
            assertEquals("标记为未读", menuEntry(f, "A"));
        }
        longPressAndPick(f, "A", 0); // 标记为未读
        assertTrue(TestEnv.await(() -> !serverFlags("A").contains(Flags.Flag.SEEN)));

        longPressAndPick(f, "B", 1); // 删除, then confirm
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestEnv.await(() -> serverFlags("B") == null));
        assertFalse(subjects(f).contains("B"));

        // batch: edit, tick C, flag
        f.actionBar.getNavEditView().performClick();
        int p = row(f, "C");
        f.listView.performItemClick(rowView(f, p), p, 0);
        f.flagButton.performClick();
        assertTrue(TestEnv.await(() -> serverFlags("C").contains(Flags.Flag.FLAGGED)));
    }

    static int background(View button) {
        return org.robolectric.Shadows.shadowOf(button.getBackground()).getCreatedFromResId();
    }

    /** Unticking the last ticked box or row in batch mode leaves the bottom bar as the now empty selection shows it. */
    @Test
    public void untickingTheLastBoxRefreshesTheBottomBar() throws Exception {
        deliver(env, "alice@corp.example", "A", "1", System.currentTimeMillis());
        MessageListFragment f = openInbox(env.account());
        assertTrue(TestEnv.await(() -> subjects(f).size() == 1));
        f.actionBar.getNavEditView().performClick();
        View box = rowView(f, row(f, "A")).findViewById(com.cyrovio.mailapp.ViewIds.selected_checkbox);
        box.performClick();
        box.performClick();
        ShadowLooper.idleMainLooper();
        int shown = background(f.readButton);
        f.refreshUi();
        ShadowLooper.idleMainLooper();
        assertEquals(background(f.readButton), shown);
        for (int i = 0; i < 2; i++) f.listView.performItemClick(rowView(f, row(f, "A")), row(f, "A"), 0); // tick and untick by the row
        assertEquals(shown, background(f.readButton));
    }
}
