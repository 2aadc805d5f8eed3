package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.netapi.AccountWriter;
import com.cn21.ecloud.netapi.ECloudService;
import com.cn21.ecloud.netapi.ECloudServiceFactory;
import com.cn21.ecloud.netapi.EcloudApi;
import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.fragment.ECloudAttachMentActivity;
import com.cyrovio.mailapp.fragment.MessageListFragment;
import com.cyrovio.mailapp.fragment.MessageListTest;
import com.fsck.k9.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;

import stubserver.CloudHandler;

/** Attaching cloud files to a message; saving a mail attachment to the cloud. */
@RunWith(RobolectricTestRunner.class)
public class ECloudAttachTest {
    private final TestEnv env = new TestEnv();
    private ECloudService service;
    private Account alice;

    @Before
    public void start() throws Exception {
        env.start();
        com.cn21.ecloud.session.EcloudSession.getInstance().setSession(null);
        env.server.users.add("alice@189.cn", "pw189");
        env.mail.setUser("alice@189.cn", "alice@189.cn", "pw189");
        String token = ECloudServiceFactory.getInstance().createLoginService().login("alice", "pw189").accessToken;
        service = ECloudServiceFactory.getInstance().createService(new EcloudApi("alice", token, AccountWriter.DEFAULT, 0));
        alice = MainFunctionActivityTest.account189();
    }

    @After
    public void stop() {
        env.stop();
    }

    static View rowView(Activity activity, String name) {
        ListView list = activity.findViewById(ViewIds.lv_files);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (name.equals(((android.widget.TextView) v.findViewById(ViewIds.tv_fileName)).getText().toString())) return v;
        }
        return null;
    }

    @Test
    public void attachesCloudFileLinkToMessage() throws Exception {
        java.io.File local = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "方案.doc");
        Files.write(local.toPath(), "x".getBytes());
        service.uploadFile(CloudHandler.ROOT, local, "方案.doc");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MessageCompose.compose(caller, env.account()); // another mailbox attaches from the 189 account's drive
        MessageCompose compose = Robolectric.buildActivity(MessageCompose.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        compose.showAttachmentMenu();
        ListView menu = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        menu.performItemClick(null, 4, 4);
        Intent pick = shadowOf(compose).getNextStartedActivity();
        assertEquals(ECloudAttachMentActivity.class.getName(), pick.getComponent().getClassName());

        ECloudAttachMentActivity cloud = Robolectric.buildActivity(ECloudAttachMentActivity.class, pick).setup().get();
        assertTrue(TestEnv.await(() -> rowView(cloud, "方案.doc") != null));
        rowView(cloud, "方案.doc").performClick();
        cloud.findViewById(ViewIds.write_ok).performClick();
        assertTrue(TestEnv.await(cloud::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(cloud).getResultCode());
        shadowOf(compose).receiveResult(pick, Activity.RESULT_OK, shadowOf(cloud).getResultIntent());
        assertEquals(1, compose.attachmentAdapter.attachments.size());
        String body = ((EditText) compose.contentEditText).getText().toString();
        assertTrue(body, body.contains("方案.doc") && body.contains("/ecloud/download.do?fileId="));
    }

    static ListView find(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = find(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    @Test
    public void savesMailAttachmentToChosenCloudFolder() throws Exception {
        AttachmentManagementTest.deliverWithAttachment(env, "alice@189.cn", "周报", "周报.txt", "WEEKLY");
        MessageListFragment list = MessageListTest.openInbox(alice);
        assertTrue(TestEnv.await(() -> MessageListTest.subjects(list).contains("周报")));
        android.support.v4.app.FragmentActivity main = list.getActivity();
        MessageListTest.openDrawerEntry(main, 3); // 附件管理
        ListView attachments = main.findViewById(ViewIds.attachment_management_list);
        assertTrue(TestEnv.await(() -> attachments.getAdapter().getCount() == 1));
        attachments.getAdapter().getView(0, null, attachments).findViewById(ViewIds.attachment_item_changesave).performClick();
        ECloudActivity cloud = Robolectric.buildActivity(ECloudActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(TestEnv.await(() -> rowView(cloud, "同步盘") != null));
        cloud.findViewById(ViewIds.save_ok).performClick();
        assertTrue(TestEnv.await(() -> {
            try {
                for (File f : service.listFiles(CloudHandler.ROOT, 0, 0, 0, 0, 1)._fileList)
                    if (f._name.equals("周报.txt")) return "WEEKLY".equals(new String(service.download(service.getDownloadUrl(f._id)).readAllBytes()).trim());
            } catch (Exception e) {
            }
            return false;
        }));
    }
}
