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
import com.cyrovio.mailapp.activity.MainFunctionActivity;
import com.cyrovio.mailapp.mailcontact.db.MailContactDb;
import com.fsck.k9.Account;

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
import android.provider.ContactsContract;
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
        account = env.corpAccount();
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
    public void directoryFindsColleagueAndComposesFromDetail() throws Exception {
        env.server.users.add("alice@corp.example", "pw");
        ContactActivity home = openContacts();
        home.getView().findViewById(ViewIds.corp_contact_item).performClick();
        Intent intent = TestEnv.nextStarted(home.getActivity());
        MailCorpContactActivity corp = Robolectric.buildActivity(MailCorpContactActivity.class, intent).setup().get();
        ListView list = corp.findViewById(ViewIds.contact_summary_list);
        assertTrue(TestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        if (((CorpInfoHolder) list.getAdapter().getItem(0)).isGroup) clickRow(list, h -> ((CorpInfoHolder) h).isGroup);
        assertTrue(TestEnv.await(() -> list.getAdapter().getItem(0) != null && !((CorpInfoHolder) list.getAdapter().getItem(0)).isGroup));
        ((android.widget.EditText) corp.findViewById(ViewIds.search_edittext)).setText("ali");
        assertEquals(1, list.getAdapter().getCount());
        clickRow(list, h -> "alice".equals(((CorpInfoHolder) h).getContactName()));
        MailCorpContactDetailActivity detail = Robolectric.buildActivity(MailCorpContactDetailActivity.class, TestEnv.nextStarted(corp)).setup().get();
        assertEquals("alice@corp.example", ((TextView) detail.findViewById(ViewIds.contact_email)).getText().toString());
        detail.findViewById(ViewIds.contact_bottom_btn_third).performClick();
        assertEquals("com.cyrovio.mailapp.activity.MessageCompose", TestEnv.nextStarted(detail).getComponent().getClassName());
    }

    /** A new message whose recipient menu opens the picker at the menu position; returns the picker's intent. */
    MessageCompose compose;

    ShadowActivity.IntentForResult pickFromMenu(int position) {
        compose = Robolectric.buildActivity(MessageCompose.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageCompose.class).putExtra("account", account.getUuid())).setup().get();
        compose.findViewById(ViewIds.to_action_view).performClick();
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, position, position);
        return shadowOf(compose).getNextStartedActivityForResult();
    }

    void assertRecipient(ShadowActivity.IntentForResult pick, android.app.Activity picker, String email) {
        shadowOf(compose).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(email, ((com.cyrovio.mailapp.view.Text2BubblesViewGroup) compose.findViewById(ViewIds.to)).getAddresses()[0].getAddress());
    }

    /** Adds a recipient from the company directory to a new message. */
    @Test
    public void composePicksRecipientFromDirectory() throws Exception {
        env.server.users.add("alice@corp.example", "pw");
        ShadowActivity.IntentForResult pick = pickFromMenu(2);
        MailCorpContactChooseActivity chooser = Robolectric.buildActivity(MailCorpContactChooseActivity.class, pick.intent).setup().get();
        ListView list = chooser.findViewById(ViewIds.contact_summary_list);
        assertTrue(TestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        clickRow(list, h -> ((CorpInfoHolder) h).isGroup);
        assertTrue(TestEnv.await(() -> list.getAdapter().getItem(0) != null && !((CorpInfoHolder) list.getAdapter().getItem(0)).isGroup));
        clickRow(list, h -> "alice".equals(((CorpInfoHolder) h).getContactName()));
        chooser.findViewById(ViewIds.contact_bottom_btn_first).performClick();
        assertRecipient(pick, chooser, "alice@corp.example");
    }

    /** Adds a recipient from the personal address book through the general picker. */
    @Test
    public void composePicksRecipientFromPersonalBook() throws Exception {
        addContact("carol", "carol@corp.example");
        ShadowActivity.IntentForResult pick = pickFromMenu(3);
        MailContactChooseActivitySkip chooser = Robolectric.buildActivity(MailContactChooseActivitySkip.class, pick.intent).setup().get();
        ListView list = chooser.findViewById(ViewIds.mailcontact_choose_list);
        assertTrue(TestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        chooser.findViewById(ViewIds.contact_bottom_btn_first).performClick();
        assertRecipient(pick, chooser, "carol@corp.example");
    }

    /** The phone's numbers as Phone rows: Ann's, and one saved without a name. */
    public static class PhoneNumbers extends PhoneContacts {
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            c.newRow().add(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, "1").add(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "Ann")
                    .add(ContactsContract.CommonDataKinds.Phone.NUMBER, "13300000001");
            c.newRow().add(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, "2").add(ContactsContract.CommonDataKinds.Phone.NUMBER, "13300000002");
            return c;
        }
    }

    /** An SMS takes its recipient from the phone's contacts; a number saved without a name is left out of the list. */
    @Test
    public void smsPicksRecipientFromPhoneContactsWithAnUnnamedNumber() throws Exception {
        Robolectric.setupContentProvider(PhoneNumbers.class, ContactsContract.AUTHORITY);
        com.cyrovio.mailapp.activity.SendingSmsActivity sms = Robolectric.buildActivity(com.cyrovio.mailapp.activity.SendingSmsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.cyrovio.mailapp.activity.SendingSmsActivity.class).putExtra("account", account.getUuid())).setup().get();
        sms.findViewById(ViewIds.to_action_view).performClick();
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(sms).getNextStartedActivityForResult();
        MailContactChooseActivitySkip chooser = Robolectric.buildActivity(MailContactChooseActivitySkip.class, pick.intent).setup().get();
        ListView list = chooser.findViewById(ViewIds.mailcontact_choose_list);
        assertTrue(TestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        chooser.findViewById(ViewIds.contact_bottom_btn_first).performClick();
        shadowOf(sms).receiveResult(pick.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        com.fsck.k9.mail.Address[] to = ((com.cyrovio.mailapp.view.Text2BubblesViewGroup_sms) sms.findViewById(ViewIds.to)).getAddresses();
        assertEquals(1, to.length);
        assertEquals("13300000001", to[0].getAddress());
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
    public void personalBookSearchesAndBatchDeletes() throws Exception {
        addContact("alice", "alice@corp.example");
        addContact("carol", "carol@corp.example");
        PersonalContactActivity personal = openPersonal(2);
        android.widget.EditText search = personal.getView().findViewById(ViewIds.search_edittext);
        search.setText("car");
        assertEquals(1, personal.contactAdapter.getCount());
        search.setText("");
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

    @Test
    public void personalBookBatchAddsContactsToGroup() throws Exception {
        com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup team = new com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup(0L, "team", 0);
        book().updateGroup(team);
        addContact("alice", "alice@corp.example");
        addContact("carol", "carol@corp.example");
        PersonalContactActivity personal = openPersonal(2);
        personal.toggleBatchMode();
        personal.getView().findViewById(ViewIds.bottom_selct_all).performClick();
        personal.getView().findViewById(ViewIds.more_add_to_group_tv).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ListView groups = dialog.findViewById(ViewIds.contact_edit_group_lv);
        assertEquals(1, groups.getAdapter().getCount());
        groups.performItemClick(groups.getAdapter().getView(0, null, groups), 0, 0);
        dialog.findViewById(ViewIds.dialog_ok_btn).performClick();
        ContactApiClient check = book();
        assertTrue(TestEnv.await(() -> {
            try { check.selectAll(); } catch (java.io.IOException e) { return false; }
            return check.getContacts(team.getLinkManGroupID(), false).size() == 2;
        }));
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

    /** The server refuses a second contact of the same name: the editor says so and stays open. */
    @Test
    public void addingDuplicateNameIsRefused() throws Exception {
        addContact("alice", "alice@corp.example");
        PersonalContactActivity personal = openPersonal(1);
        MailContactEditActivity.startNewContact(personal.getActivity(), account.getUuid());
        MailContactEditActivity editor = Robolectric.buildActivity(MailContactEditActivity.class, TestEnv.nextStarted(personal.getActivity())).setup().get();
        type(editor, ViewIds.contact_name_et, "alice");
        type(editor, ViewIds.contact_email_et, "alice@other.example");
        editor.findViewById(ViewIds.contact_bottom_btn_second).performClick();
        assertTrue(TestEnv.await(() -> "存在相同姓名的，创建联系人失败!".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertEquals(1, serverBook().size());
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

    static <T extends android.view.View> T find(android.view.View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    List<String> serverGroups() throws Exception {
        ContactApiClient check = book();
        check.selectAll();
        List<String> names = new java.util.ArrayList<>();
        if (check.getGroups() != null)
            for (com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup g : check.getGroups()) names.add(g.getLinkManGroupName());
        return names;
    }

    /** Group management from the personal book's group popup: create a group, then delete it. */
    @Test
    public void manageGroupsCreatesAndDeletes() throws Exception {
        addContact("alice", "alice@corp.example");
        PersonalContactActivity personal = openPersonal(1);
        personal.actionBar.getNavTextView().performClick();
        personal.popupWindow.getContentView().findViewById(ViewIds.groupList_manager).performClick();
        MailContactGroupActivity groups = Robolectric.buildActivity(MailContactGroupActivity.class, TestEnv.nextStarted(personal.getActivity())).setup().get();
        groups.findViewById(ViewIds.actionbar_del_btn).performClick();
        find(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView(), android.widget.EditText.class).setText("friends");
        yes();
        MailContactChooseActivitySkip chooser = Robolectric.buildActivity(MailContactChooseActivitySkip.class, TestEnv.nextStarted(groups)).setup().get();
        ListView members = chooser.findViewById(ViewIds.mailcontact_choose_list);
        assertTrue(TestEnv.await(() -> members.getAdapter() != null && members.getAdapter().getCount() == 1));
        members.performItemClick(members.getAdapter().getView(0, null, members), 0, 0);
        chooser.findViewById(ViewIds.contact_bottom_btn_first).performClick();
        assertTrue(TestEnv.await(chooser::isFinishing));
        assertTrue(serverGroups().contains("friends"));
        assertEquals(1, book().getContacts(book().getGroups().get(0).getLinkManGroupID(), false).size());
        ListView list = groups.findViewById(ViewIds.contact_group_list);
        assertTrue(TestEnv.await(() -> list.getAdapter().getCount() > 0));
        int row = 0;
        while (!"friends".equals(((com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup) list.getAdapter().getItem(row)).getLinkManGroupName())) row++;
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
        yes();
        assertTrue(TestEnv.await(() -> { try { return !serverGroups().contains("friends"); } catch (Exception e) { return false; } }));
    }

    /** The phone's contacts: one person with a name, a mobile and an email, as Data rows (data1 holds each row's value). */
    public static class PhoneContacts extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            c.addRow(row(projection, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "erin"));
            c.addRow(row(projection, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "13800138000"));
            c.addRow(row(projection, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, "erin@home.example"));
            return c;
        }

        static Object[] row(String[] projection, String mime, String data) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case ContactsContract.Data.RAW_CONTACT_ID: row[i] = "7"; break;
                    case ContactsContract.Data.MIMETYPE: row[i] = mime; break;
                    case ContactsContract.CommonDataKinds.Phone.TYPE: row[i] = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE; break;
                    case ContactsContract.Data.DATA1: row[i] = data; break;
                }
            }
            return row;
        }
    }

    /** Starts the phone-contact backup from the personal book and confirms it; returns the backup screen once it reports RESULT_OK. */
    private android.app.Activity backUpPhoneContacts(PersonalContactActivity personal) throws Exception {
        personal.getView().findViewById(ViewIds.contact_bottom_btn_first).performClick();
        Intent started = shadowOf(personal.getActivity()).getNextStartedActivityForResult().intent;
        android.app.Activity backup = Robolectric.buildActivity(com.cyrovio.mailapp.activity.LocalContactImportActivity.class, started).setup().get();
        backup.findViewById(ViewIds.localcontact_import_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.import_cover).performClick();
        assertTrue(TestEnv.await(() -> shadowOf(backup).getResultCode() == android.app.Activity.RESULT_OK));
        return backup;
    }

    @Test
    public void backsUpPhoneContactsToTheBook() throws Exception {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        PersonalContactActivity personal = openPersonal(0);
        android.app.Activity backup = backUpPhoneContacts(personal);
        LinkManSummary erin = serverBook().get(0);
        assertEquals("erin", erin.getLinkManName());
        assertEquals("erin@home.example", erin.getPrimaryEmail());
        // the book shows the backup with no manual refresh
        shadowOf(personal.getActivity()).receiveResult(backup.getIntent(), android.app.Activity.RESULT_OK, shadowOf(backup).getResultIntent());
        assertTrue(TestEnv.await(() -> personal.contactAdapter.getCount() == 1));
    }

    /** The phone's contacts of PhoneContacts and a second person, saved with no name and an address without '@'. */
    public static class PhoneContactsWithBareAddress extends PhoneContacts {
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor c = (android.database.MatrixCursor) super.query(uri, projection, selection, args, order);
            Object[] row = row(projection, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, "frank");
            row[java.util.Arrays.asList(projection).indexOf(ContactsContract.Data.RAW_CONTACT_ID)] = "8";
            c.addRow(row);
            return c;
        }
    }

    /** A phone contact with no name and an address without '@' is backed up as it is, named by its address. */
    @Test
    public void backsUpPhoneContactWhoseAddressHasNoAt() throws Exception {
        Robolectric.setupContentProvider(PhoneContactsWithBareAddress.class, ContactsContract.AUTHORITY);
        backUpPhoneContacts(openPersonal(0));
        List<LinkManSummary> book = serverBook();
        assertEquals(2, book.size());
        LinkManSummary frank = "frank".equals(book.get(0).getLinkManName()) ? book.get(0) : book.get(1);
        assertEquals("frank", frank.getLinkManName());
        assertEquals("frank", frank.getPrimaryEmail());
    }
}
