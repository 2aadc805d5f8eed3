package com.cyrovio.mailapp.activity;

import static com.cyrovio.mailapp.fragment.MessageListTest.deliver;
import static com.cyrovio.mailapp.fragment.MessageListTest.longPressAndPick;
import static com.cyrovio.mailapp.fragment.MessageListTest.openInbox;
import static com.cyrovio.mailapp.fragment.MessageListTest.subjects;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.fragment.MessageListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jakarta.mail.internet.MimeMessage;

@RunWith(RobolectricTestRunner.class)
public class MessageConversationTest {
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
    public void conversationShowsTheContactsMailsAndSendsToThem() throws Exception {
        long now = System.currentTimeMillis();
        deliver(env, "alice@corp.example", "From Alice", "alice text", now - 2000);
        deliver(env, "dave@corp.example", "From Dave", "dave text", now - 1000);
        MessageListFragment list = openInbox(env.account());
        assertTrue(TestEnv.await(() -> subjects(list).size() == 2));
        longPressAndPick(list, "From Alice", 2); // 会话
        Intent intent = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(MessageConversation.class.getName(), intent.getComponent().getClassName());
        MessageConversation conversation = com.cyrovio.mailapp.fragment.MessageListTest.start(MessageConversation.class, intent);
        ListView mails = conversation.findViewById(ViewIds.conversation_lst_mail);
        assertTrue(TestEnv.await(() -> mails.getAdapter().getCount() == 1));

        ((EditText) conversation.findViewById(ViewIds.conversation_bottom_edittext)).setText("Thanks Alice");
        conversation.findViewById(ViewIds.conversation_bottom_send).performClick();
        assertTrue(TestEnv.await(() -> {
            for (MimeMessage m : env.mail.getReceivedMessagesForDomain("alice@corp.example"))
                try { if ("Thanks Alice".equals(m.getSubject())) return true; } catch (Exception e) { }
            return false;
        }));
        assertTrue(TestEnv.await(() -> mails.getAdapter().getCount() == 2));
        android.view.View mine = mails.getAdapter().getView(0, null, mails);
        assertEquals("Thanks Alice", ((android.widget.TextView) mine.findViewById(ViewIds.conversation_box)).getText().toString());
    }
}
