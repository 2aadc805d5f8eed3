package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.view.NavigationActionBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AgencyTest {
    TestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new TestEnv().start();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void listsCollectedMailboxesAndDeletesOne() throws Exception {
        env.server.agency.mailboxes.put(TestEnv.EMAIL, new ArrayList<>(Arrays.asList("ann@other.example", "tom@other.example")));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MailSetAgencyManagmentActivity.start(caller, env.account());
        MailSetAgencyManagmentActivity agency = Robolectric.buildActivity(MailSetAgencyManagmentActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView list = agency.findViewById(android.R.id.list);
        assertTrue(TestEnv.await(() -> list.getAdapter().getCount() == 2));

        ((NavigationActionBar) agency.findViewById(ViewIds.navigation_bar)).getRightButtonAt(0)
                .findViewById(ViewIds.action_btn).performClick();
        list.getAdapter().getView(0, null, list).findViewById(ViewIds.mail_list_but_del).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestEnv.await(() -> list.getAdapter().getCount() == 1));
        assertEquals(Arrays.asList("tom@other.example"), env.server.agency.mailboxes.get(TestEnv.EMAIL));
    }
}
