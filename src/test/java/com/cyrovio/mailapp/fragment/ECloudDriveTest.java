package com.cyrovio.mailapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.netapi.AccountWriter;
import com.cn21.ecloud.netapi.ECloudService;
import com.cn21.ecloud.netapi.ECloudServiceFactory;
import com.cn21.ecloud.netapi.EcloudApi;
import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.ChooseFileActivity;
import com.cyrovio.mailapp.activity.CloudTransManageActivity;
import com.cyrovio.mailapp.activity.MainFunctionActivity;
import com.cyrovio.mailapp.activity.MainFunctionActivityTest;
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

/** The cloud drive from the drawer: log in and browse, new folder, upload a chosen file, download and open. */
@RunWith(RobolectricTestRunner.class)
public class ECloudDriveTest {
    private final TestEnv env = new TestEnv();
    private org.robolectric.android.controller.ActivityController<MainFunctionActivity> main;
    private ECloudService service;

    @Before
    public void start() throws Exception {
        env.start();
        com.cn21.ecloud.session.EcloudSession.getInstance().setSession(null);
        env.server.users.add("alice@189.cn", "pw189");
        env.mail.setUser("alice@189.cn", "alice@189.cn", "pw189");
        String token = ECloudServiceFactory.getInstance().createLoginService().login("alice", "pw189").accessToken;
        service = ECloudServiceFactory.getInstance().createService(new EcloudApi("alice", token, AccountWriter.DEFAULT, 0));
    }

    @After
    public void stop() {
        env.stop();
    }

    boolean onServer(String name) throws Exception {
        for (Folder f : service.listFiles(CloudHandler.ROOT, 0, 0, 0, 0, 1)._folderList) if (f._name.equals(name)) return true;
        for (File f : service.listFiles(CloudHandler.ROOT, 0, 0, 0, 0, 1)._fileList) if (f._name.equals(name)) return true;
        return false;
    }

    static int row(ECloudAttachmentManageFragment cloud, String name) {
        ListView list = cloud.getView().findViewById(ViewIds.lv_files);
        for (int i = 0; i < list.getCount(); i++) {
            TransferItem item = (TransferItem) list.getItemAtPosition(i);
            String n = item.folder ? ((Folder) item.data)._name : ((File) item.data)._name;
            if (n.equals(name)) return i;
        }
        return -1;
    }

    static EditText input(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = input(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    static void enter(Dialog dialog, String text) {
        input(dialog.getWindow().getDecorView()).setText(text);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void logsInBrowsesCreatesUploadsAndOpens() throws Exception {
        env.account();
        Account alice = MainFunctionActivityTest.account189();
        main = Robolectric.buildActivity(MainFunctionActivity.class,
                MainFunctionActivity.createIntent(RuntimeEnvironment.getApplication(), alice.getUuid(), null)).setup();
        MainFunctionActivity activity = main.get();
        ECloudAttachmentManageFragment cloud = (ECloudAttachmentManageFragment) MainFunctionActivityTest.openEntry(activity, "天翼云");
        assertTrue(TestEnv.await(() -> row(cloud, "同步盘") >= 0));

        activity.findViewById(ViewIds.cloud_newfolder_tv).performClick();
        enter(ShadowDialog.getLatestDialog(), "资料");
        assertTrue(TestEnv.await(() -> row(cloud, "资料") >= 0));
        assertTrue(onServer("资料"));

        activity.findViewById(ViewIds.cloud_fileupload_tv).performClick();
        activity.findViewById(ViewIds.upload_files).performClick();
        Intent choose = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseFileActivity.class.getName(), choose.getComponent().getClassName());
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "报表.txt");
        Files.write(file.toPath(), "数据".getBytes("UTF-8"));
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent trans = TestEnv.nextStarted(activity);
        assertEquals(CloudTransManageActivity.class.getName(), trans.getComponent().getClassName());
        assertTrue(TestEnv.await(() -> { try { return onServer("报表.txt"); } catch (Exception e) { return false; } }));
        CloudTransManageActivity transfers = Robolectric.buildActivity(CloudTransManageActivity.class, trans).setup().get();
        assertEquals(1, ((ListView) transfers.findViewById(ViewIds.cloud_upload_lv)).getAdapter().getCount());
        shadowOf(activity).receiveResult(trans, Activity.RESULT_OK, new Intent());
        assertTrue(TestEnv.await(() -> row(cloud, "报表.txt") >= 0));

        ListView list = cloud.getView().findViewById(ViewIds.lv_files);
        list.getChildAt(row(cloud, "报表.txt") - list.getFirstVisiblePosition()).performClick();
        Intent open = TestEnv.nextStarted(activity);
        assertNotNull(open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("数据", new String(Files.readAllBytes(new java.io.File(open.getData().getPath()).toPath()), "UTF-8"));

    }

    static void check(ECloudAttachmentManageFragment cloud, String name) {
        ListView list = cloud.getView().findViewById(ViewIds.lv_files);
        list.getChildAt(row(cloud, name) - list.getFirstVisiblePosition()).findViewById(ViewIds.cb_fileSelect).performClick();
    }

    @Test
    public void editModeRenamesDeletesAndSharesLinksByMail() throws Exception {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "报表.txt");
        Files.write(file.toPath(), "数据".getBytes("UTF-8"));
        service.uploadFile(CloudHandler.ROOT, file, "报表.txt");
        service.createFolder(CloudHandler.ROOT, "资料");
        Account alice = MainFunctionActivityTest.account189();
        main = Robolectric.buildActivity(MainFunctionActivity.class,
                MainFunctionActivity.createIntent(RuntimeEnvironment.getApplication(), alice.getUuid(), null)).setup();
        MainFunctionActivity activity = main.get();
        ECloudAttachmentManageFragment cloud = (ECloudAttachmentManageFragment) MainFunctionActivityTest.openEntry(activity, "天翼云");
        assertTrue(TestEnv.await(() -> row(cloud, "资料") >= 0));
        ViewGroup right = (ViewGroup) TestEnv.field(cloud.actionBar, "rightButtonView");
        right.getChildAt(1).findViewById(ViewIds.action_btn).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        check(cloud, "资料");
        check(cloud, "报表.txt");
        check(cloud, "报表.txt"); // unticked again: the folder is the one selected
        activity.findViewById(ViewIds.batch_more).performClick();
        activity.findViewById(ViewIds.more_rename_tv).performClick();
        enter(ShadowDialog.getLatestDialog(), "合同");
        assertTrue(TestEnv.await(() -> row(cloud, "合同") >= 0));
        assertTrue(onServer("合同"));

        check(cloud, "合同");
        activity.findViewById(ViewIds.batch_more).performClick();
        activity.findViewById(ViewIds.more_del_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestEnv.await(() -> row(cloud, "合同") < 0));
        assertTrue(!onServer("合同"));

        check(cloud, "报表.txt");
        activity.findViewById(ViewIds.batch_write).performClick();
        Intent compose = TestEnv.nextStarted(activity);
        assertEquals(com.cyrovio.mailapp.activity.MessageCompose.class.getName(), compose.getComponent().getClassName());
        assertTrue(compose.getExtras().toString(), compose.getExtras().toString().contains("/ecloud/download.do?fileId="));

        activity.findViewById(ViewIds.batch_download).performClick();
        Intent trans = TestEnv.nextStarted(activity);
        assertEquals(CloudTransManageActivity.class.getName(), trans.getComponent().getClassName());
        assertTrue(TestEnv.await(() -> new java.io.File(cloud.downloadDir + "报表.txt").length() == "数据".getBytes().length));
        CloudTransManageActivity transfers = Robolectric.buildActivity(CloudTransManageActivity.class, trans).setup().get();
        ListView downloads = transfers.findViewById(ViewIds.cloud_download_lv);
        assertEquals(1, downloads.getAdapter().getCount());
        downloads.performItemClick(downloads.getAdapter().getView(0, null, downloads), 0, 0);
        Intent view = shadowOf(transfers).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().getPath().endsWith("/报表.txt"));
    }

    @Test
    public void refusedLoginShowsErrorAndRetryLogsIn() throws Exception {
        env.server.users.find("alice@189.cn").password = "other";
        Account alice = MainFunctionActivityTest.account189();
        main = Robolectric.buildActivity(MainFunctionActivity.class,
                MainFunctionActivity.createIntent(RuntimeEnvironment.getApplication(), alice.getUuid(), null)).setup();
        MainFunctionActivity activity = main.get();
        ECloudAttachmentManageFragment cloud = (ECloudAttachmentManageFragment) MainFunctionActivityTest.openEntry(activity, "天翼云");
        View error = activity.findViewById(ViewIds.network_error_view);
        assertTrue(TestEnv.await(() -> error.getVisibility() == View.VISIBLE));
        assertEquals("连接失败", ((android.widget.TextView) activity.findViewById(ViewIds.error_detail_tv)).getText().toString());
        env.server.users.find("alice@189.cn").password = "pw189";
        error.performClick();
        assertTrue(TestEnv.await(() -> row(cloud, "同步盘") >= 0));
        assertEquals(View.GONE, error.getVisibility());
    }
}
