package com.cyrovio.mailapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.MainFunctionActivity;
import com.fsck.k9.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import jakarta.mail.Session;
import jakarta.mail.internet.MimeMessage;

@RunWith(RobolectricTestRunner.class)
public class MessageListTest {
    TestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new TestEnv().start();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /** Puts a mail from the sender into the test account's inbox on GreenMail. */
    public static void deliver(TestEnv env, String from, String subject, String body, long time) throws Exception {
        MimeMessage m = new MimeMessage(Session.getInstance(new java.util.Properties()));
        m.setFrom(from);
        m.setRecipients(jakarta.mail.Message.RecipientType.TO, TestEnv.EMAIL);
        m.setSubject(subject, "UTF-8");
        m.setText(body, "UTF-8");
        m.setSentDate(new Date(time));
        m.saveChanges();
        env.mail.getUserManager().getUser(TestEnv.EMAIL).deliver(m);
    }

    /** Starts the activity with the intent (TestEnv.stop() ends it). */
    public static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the main screen the way the start routing does and returns its message list. */
    public static MessageListFragment openInbox(Account account) {
        Intent intent = MainFunctionActivity.createIntent(RuntimeEnvironment.getApplication(), account.getUuid(), null);
        MainFunctionActivity activity = start(MainFunctionActivity.class, intent);
        return (MessageListFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.center_view);
    }

    public static List<String> subjects(MessageListFragment f) {
        List<MailItem> items = new ArrayList<>();
        if (f.listAdapter != null) f.listAdapter.getAllItems(items);
        List<String> out = new ArrayList<>();
        for (MailItem i : items) out.add(i.getSubject());
        return out;
    }

    /** Taps the row with this subject. */
    public static void tap(MessageListFragment f, String subject) {
        int p = f.headerCount + subjects(f).indexOf(subject);
        f.listView.performItemClick(f.listView.getAdapter().getView(p, null, f.listView), p, 0);
    }

    /** Long-presses the row with this subject: the menu it opens (0 read/resend, 1 delete, 2 conversation). */
    public static android.widget.ListView longPress(MessageListFragment f, String subject) {
        int p = f.headerCount + subjects(f).indexOf(subject);
        f.listView.getOnItemLongClickListener().onItemLongClick(f.listView, f.listView.getAdapter().getView(p, null, f.listView), p, 0);
        return MessageActionsTest.findList(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Long-presses the row with this subject and picks the menu entry. */
    public static void longPressAndPick(MessageListFragment f, String subject, int entry) {
        android.widget.ListView menu = longPress(f, subject);
        menu.performItemClick(menu.getChildAt(entry), entry, entry);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Taps the drawer entry of this kind (1 contacts, 2 cloud, 3 attachments, 4 club). */
    public static void openDrawerEntry(android.support.v4.app.FragmentActivity activity, int kind) {
        MainActivityNavigationFragment nav = (MainActivityNavigationFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.left_view);
        for (int g = 0; g < nav.navAdapter.getGroupCount(); g++)
            for (int c = 0; c < nav.navAdapter.getChildrenCount(g); c++)
                if (((NavItem) nav.navAdapter.getChild(g, c)).kind == kind) {
                    new ChildClickListener(nav).onChildClick(activity.findViewById(ViewIds.left_fragment_listview), null, g, c, 0);
                    org.robolectric.shadows.ShadowLooper.idleMainLooper();
                    return;
                }
        throw new AssertionError("no drawer entry of kind " + kind);
    }

    @Test
    public void listLoadsMoreRefreshesOnPullAndSortsNewestFirst() throws Exception {
        long now = System.currentTimeMillis();
        deliver(env, "alice@corp.example", "Old", "1", now - 60000);
        deliver(env, "alice@corp.example", "New", "2", now - 30000);
        Account account = env.account();
        account.setDisplayCount(1);
        account.save(com.fsck.k9.AccountManager.getInstance(RuntimeEnvironment.getApplication()));
        MessageListFragment f = openInbox(account);
        assertTrue(TestEnv.await(() -> subjects(f).contains("New")));
        assertEquals(Arrays.asList("New"), subjects(f));

        // the footer: load more
        int footer = f.listView.getCount() - 1;
        f.listView.performItemClick(f.listView.getAdapter().getView(footer, null, f.listView), footer, 0);
        assertTrue(TestEnv.await(() -> subjects(f).size() == 2));
        assertEquals(Arrays.asList("New", "Old"), subjects(f));

        // pulled down and released, the list asks its data listener to refresh
        com.cyrovio.mailapp.activity.AttachmentManagementTest.deliverWithAttachment(env, TestEnv.EMAIL, "Newest", "a.txt", "3");
        new ReloadListener(f).onTrigger();
        assertTrue(TestEnv.await(() -> subjects(f).size() == 3));
        assertEquals(Arrays.asList("Newest", "New", "Old"), subjects(f));
        // a mail with an attachment shows the clip, one without doesn't
        for (int i = 0; i < 2; i++) assertEquals(i == 0 ? android.view.View.VISIBLE : android.view.View.INVISIBLE, f.listView.getAdapter()
                .getView(f.headerCount + i, null, f.listView).findViewById(ViewIds.mail_attachment).getVisibility());
    }

    @Test
    public void searchByAllSubjectOrSender() throws Exception {
        long now = System.currentTimeMillis();
        deliver(env, "alice@corp.example", "Budget plan", "1", now - 3000);
        deliver(env, "budget@corp.example", "Lunch", "2", now - 2000);
        deliver(env, "dave@corp.example", "Other", "3", now - 1000);
        MessageListFragment inbox = openInbox(env.account());
        assertTrue(TestEnv.await(() -> subjects(inbox).size() == 3));
        MainFunctionActivity activity = (MainFunctionActivity) inbox.getActivity();
        String[][] expected = {{"Budget plan", "Lunch"}, {"Budget plan"}, {"Lunch"}};
        for (int i = 0; i < 3; i++) {
            MessageListFragment f = (MessageListFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.center_view);
            f.searchEditText.setText("budget");
            (i == 0 ? f.searchAllButton : i == 1 ? f.searchSubjectButton : f.searchSenderButton).performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            MessageListFragment result = (MessageListFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.center_view);
            List<String> want = Arrays.asList(expected[i]);
            assertTrue(TestEnv.await(() -> new java.util.HashSet<>(subjects(result)).equals(new java.util.HashSet<>(want))));
            if (i == 2) { // a mail that doesn't match comes in by a sync meanwhile: the result stays, with no "nothing found"
                deliver(env, "erin@corp.example", "Other2", "4", now);
                com.fsck.k9.controller.MessagingController controller = com.fsck.k9.controller.MessagingController.getInstance(activity.getApplication());
                controller.synchronizeMailbox(inbox.currentAccount, inbox.currentAccount.getInboxFolderName(), null, null);
                java.util.concurrent.ExecutorService commands = (java.util.concurrent.ExecutorService) TestEnv.field(controller, "commands");
                commands.submit(() -> { }).get(); // the sync
                commands.submit(() -> { }).get(); // the search of what it brought
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                assertEquals(android.view.View.GONE, result.searchResultLayout.getVisibility());
                assertEquals(want, subjects(result));
            }
            activity.onBackPressed();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        // no sender or recipient has a name, so a part of "null" finds nothing
        MessageListFragment f = (MessageListFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.center_view);
        f.searchEditText.setText("ull");
        f.searchAllButton.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        MessageListFragment none = (MessageListFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.center_view);
        assertTrue(TestEnv.await(() -> none.searchResultLayout.getVisibility() == android.view.View.VISIBLE));
        assertEquals(0, subjects(none).size());
    }

    @Test
    public void backLeavesBatchModeAfterASearch() throws Exception {
        deliver(env, "alice@corp.example", "Budget plan", "1", System.currentTimeMillis());
        MessageListFragment inbox = openInbox(env.account());
        assertTrue(TestEnv.await(() -> subjects(inbox).contains("Budget plan")));
        MainFunctionActivity activity = (MainFunctionActivity) inbox.getActivity();
        inbox.searchEditText.setText("budget");
        inbox.searchAllButton.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        activity.onBackPressed(); // back from the search results to the inbox
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(inbox == activity.getSupportFragmentManager().findFragmentById(ViewIds.center_view));
        assertTrue(TestEnv.await(() -> subjects(inbox).contains("Budget plan")));

        inbox.actionBar.getNavEditView().performClick(); // 编辑: batch mode
        assertTrue(inbox.selectionMode);
        activity.onBackPressed();
        assertFalse(inbox.selectionMode);
        assertFalse(activity.isFinishing());
    }
}
