package com.cyrovio.mailapp.corpcontact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.corpcontact.activity.AbsCorpContactFragment.CorpInfoHolder;
import com.cyrovio.mailapp.CorpAccount;
import com.cyrovio.mailapp.activity.MainFunctionActivity;
import com.cyrovio.mailapp.mailcontact.db.MailContactDb;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;

import static org.robolectric.Shadows.shadowOf;

import com.cyrovio.mailapp.activity.MessageCompose;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import com.cyrovio.mailapp.corpcontact.personalcontact.ContactApiClient;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManDetail;
import android.app.AlertDialog;
import org.robolectric.shadows.ShadowAlertDialog;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManSummary;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    TestEnv env;
    Account account;

    @Before
    public void setUp() throws Exception {
        env = new TestEnv().start();
        account = env.account();
        ((CorpAccount) account).setCorpMail(true);
        account.save(AccountManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /** Opens the contacts home from the drawer as the user does. */
    ContactActivity openContacts() throws Exception {
        Intent intent = MainFunctionActivity.createIntent(RuntimeEnvironment.getApplication(), account.getUuid(), null);
        MainFunctionActivity main = Robolectric.buildActivity(MainFunctionActivity.class, intent).setup().get();
        ExpandableListView drawer = main.findViewById(ViewIds.left_fragment_listview);
        android.widget.ExpandableListAdapter nav = drawer.getExpandableListAdapter();
        for (int g = 0; g < nav.getGroupCount(); g++)
            for (int c = 0; c < nav.getChildrenCount(g); c++)
                if ((int) ReflectionHelpers.getField(nav.getChild(g, c), "kind") == 1)
                    drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
        TestEnv.await(() -> main.getSupportFragmentManager().findFragmentById(ViewIds.center_view) instanceof ContactActivity);
        return (ContactActivity) main.getSupportFragmentManager().findFragmentById(ViewIds.center_view);
    }

    @Test
    public void homeListsRecentContactsAndComposesToThem() throws Exception {
        new MailContactDb(RuntimeEnvironment.getApplication(), TestEnv.EMAIL).saveContact("Mail_RecentContacts_Table", "alice", "alice@corp.example");
        ContactActivity home = openContacts();
        ListView list = home.getView().findViewById(ViewIds.contact_summary_list);
        assertTrue(TestEnv.await(() -> list.getAdapter().getCount() == 1));
        home.actionBar.getNavEditView().performClick();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        home.getView().findViewById(ViewIds.contact_bottom_btn_third).performClick();
        Intent compose = TestEnv.nextStarted(home.getActivity());
        assertNotNull(compose);
        assertEquals("com.cyrovio.mailapp.activity.MessageCompose", compose.getComponent().getClassName());
    }

    static void clickRow(ListView list, java.util.function.Predicate<Object> which) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (which.test(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no such row");
    }

    @Test
    public void directoryShowsColleaguesAndComposesFromDetail() throws Exception {
        env.server.users.add("alice@corp.example", "pw");
        ContactActivity home = openContacts();
        home.getView().findViewById(ViewIds.corp_contact_item).performClick();
        Intent intent = TestEnv.nextStarted(home.getActivity());
        MailCorpContactActivity corp = Robolectric.buildActivity(MailCorpContactActivity.class, intent).setup().get();
        ListView list = corp.findViewById(ViewIds.contact_summary_list);
        assertTrue(TestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        if (((CorpInfoHolder) list.getAdapter().getItem(0)).isGroup) clickRow(list, h -> ((CorpInfoHolder) h).isGroup);
        assertTrue(TestEnv.await(() -> list.getAdapter().getItem(0) != null && !((CorpInfoHolder) list.getAdapter().getItem(0)).isGroup));
        clickRow(list, h -> "alice".equals(((CorpInfoHolder) h).getContactName()));
        MailCorpContactDetailActivity detail = Robolectric.buildActivity(MailCorpContactDetailActivity.class, TestEnv.nextStarted(corp)).setup().get();
        assertEquals("alice@corp.example", ((TextView) detail.findViewById(ViewIds.contact_email)).getText().toString());
        detail.findViewById(ViewIds.contact_bottom_btn_third).performClick();
        assertEquals("com.cyrovio.mailapp.activity.MessageCompose", TestEnv.nextStarted(detail).getComponent().getClassName());
    }

    /** Adds a recipient from the company directory to a new message. */
    @Test
    public void composePicksRecipientFromDirectory() throws Exception {
        env.server.users.add("alice@corp.example", "pw");
        MessageCompose compose = Robolectric.buildActivity(MessageCompose.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageCompose.class).putExtra("account", account.getUuid())).setup().get();
        compose.findViewById(ViewIds.to_action_view).performClick();
        ListView menu = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        menu.performItemClick(null, 2, 2);
        ShadowActivity.IntentForResult pick = shadowOf(compose).getNextStartedActivityForResult();
        MailCorpContactChooseActivity chooser = Robolectric.buildActivity(MailCorpContactChooseActivity.class, pick.intent).setup().get();
        ListView list = chooser.findViewById(ViewIds.contact_summary_list);
        assertTrue(TestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        clickRow(list, h -> ((CorpInfoHolder) h).isGroup);
        assertTrue(TestEnv.await(() -> list.getAdapter().getItem(0) != null && !((CorpInfoHolder) list.getAdapter().getItem(0)).isGroup));
        clickRow(list, h -> "alice".equals(((CorpInfoHolder) h).getContactName()));
        chooser.findViewById(ViewIds.contact_bottom_btn_first).performClick();
        shadowOf(compose).receiveResult(pick.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("alice@corp.example", ((com.cyrovio.mailapp.view.Text2BubblesViewGroup) compose.findViewById(ViewIds.to)).getAddresses()[0].getAddress());
    }

    static ListView findList(android.view.View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }

    ContactApiClient book() {
        return new ContactApiClient(RuntimeEnvironment.getApplication(), account);
    }

    LinkManDetail addContact(String name, String email) throws Exception {
        LinkManDetail c = new LinkManDetail(0L);
        c.setLinkManName(name);
        c.setMailAddress(new java.util.ArrayList<>(java.util.Arrays.asList(email)));
        book().addContact(c);
        return c;
    }

    static void yes() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Opens the personal address book from the contacts home; it lists the server's book. */
    PersonalContactActivity openPersonal(int count) throws Exception {
        ContactActivity home = openContacts();
        home.getView().findViewById(ViewIds.personal_contact_item).performClick();
        MailPersonalContactActivity host = Robolectric.buildActivity(MailPersonalContactActivity.class, TestEnv.nextStarted(home.getActivity())).setup().get();
        PersonalContactActivity personal = (PersonalContactActivity) host.getSupportFragmentManager().findFragmentById(ViewIds.personal_contact_fragment);
        ListView list = personal.getView().findViewById(ViewIds.contact_summary_list);
        assertTrue(TestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count));
        return personal;
    }

    @Test
    public void personalBookBatchDeletesContacts() throws Exception {
        addContact("alice", "alice@corp.example");
        addContact("carol", "carol@corp.example");
        PersonalContactActivity personal = openPersonal(2);
        personal.toggleBatchMode();
        personal.getView().findViewById(ViewIds.bottom_selct_all).performClick();
        personal.getView().findViewById(ViewIds.more_delete_tv).performClick();
        yes();
        ContactApiClient check = book();
        assertTrue(TestEnv.await(() -> {
            try { check.selectAll(); } catch (java.io.IOException e) { return false; }
            return check.getContacts(-1, false).isEmpty();
        }));
    }

    List<LinkManSummary> serverBook() throws Exception {
        ContactApiClient check = book();
        check.selectAll();
        return check.getContacts(-1, false);
    }

    static void type(android.app.Activity a, int id, String text) {
        ((android.widget.EditText) a.findViewById(id)).setText(text);
    }

    /** Detail of a personal contact, then its edit screen renames it on the server. */
    @Test
    public void personalDetailShowsContactAndEditRenamesIt() throws Exception {
        addContact("alice", "alice@corp.example");
        PersonalContactActivity personal = openPersonal(1);
        ListView list = personal.getView().findViewById(ViewIds.contact_summary_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        MailContactDetailActivity detail = Robolectric.buildActivity(MailContactDetailActivity.class, TestEnv.nextStarted(personal.getActivity())).setup().get();
        TextView email = detail.findViewById(ViewIds.contact_email);
        assertTrue(TestEnv.await(() -> "alice@corp.example".contentEquals(email.getText())));
        ((com.cyrovio.mailapp.view.NavigationActionBar) detail.findViewById(ViewIds.navigation_bar)).getNavEditView().performClick();
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        MailContactEditActivity editor = Robolectric.buildActivity(MailContactEditActivity.class, edit.intent).setup().get();
        TestEnv.await(() -> "alice".contentEquals(((TextView) editor.findViewById(ViewIds.contact_name_et)).getText()));
        type(editor, ViewIds.contact_name_et, "alice2");
        editor.findViewById(ViewIds.contact_bottom_btn_second).performClick();
        assertTrue(TestEnv.await(editor::isFinishing));
        assertEquals("alice2", serverBook().get(0).getLinkManName());
    }

    /** New contact from the personal book, checked on the way; then deleted from its edit screen. */
    @Test
    public void addThenDeletePersonalContact() throws Exception {
        PersonalContactActivity personal = openPersonal(0);
        personal.getView().findViewById(ViewIds.contact_bottom_btn_second).performClick();
        MailContactEditActivity editor = Robolectric.buildActivity(MailContactEditActivity.class, TestEnv.nextStarted(personal.getActivity())).setup().get();
        type(editor, ViewIds.contact_name_et, "dave");
        type(editor, ViewIds.contact_email_et, "not-an-address");
        editor.findViewById(ViewIds.contact_bottom_btn_second).performClick();
        assertEquals("地址不合法", ((TextView) editor.findViewById(ViewIds.contact_email_et)).getError().toString());
        type(editor, ViewIds.contact_email_et, "dave@corp.example");
        editor.findViewById(ViewIds.contact_bottom_btn_second).performClick();
        assertTrue(TestEnv.await(editor::isFinishing));
        List<LinkManSummary> saved = serverBook();
        assertEquals("dave", saved.get(0).getLinkManName());

        MailContactEditActivity.launch(personal.getActivity(), account.getUuid(), saved.get(0).getLinkManID(), false);
        MailContactEditActivity again = Robolectric.buildActivity(MailContactEditActivity.class, TestEnv.nextStarted(personal.getActivity())).setup().get();
        TestEnv.await(() -> "dave".contentEquals(((TextView) again.findViewById(ViewIds.contact_name_et)).getText()));
        again.findViewById(ViewIds.del_contact_btn).performClick();
        yes();
        assertTrue(TestEnv.await(again::isFinishing));
        assertTrue(serverBook().isEmpty());
    }
}
