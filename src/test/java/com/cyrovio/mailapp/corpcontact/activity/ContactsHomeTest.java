package com.cyrovio.mailapp.corpcontact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.CorpAccount;
import com.cyrovio.mailapp.activity.MainFunctionActivity;
import com.cyrovio.mailapp.mailcontact.db.MailContactDb;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ContactsHomeTest {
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
}
