package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.activity.setup.MailCheckAndFetchSetting;
import com.cyrovio.mailapp.activity.setup.UserGestureLockSettingActivity;
import com.cyrovio.mailapp.gesturelock.GesturePasswordStore;
import com.cyrovio.mailapp.gesturelock.SetGesturePasswordActivity;
import com.cyrovio.mailapp.ViewIds;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {
    TestEnv env;
    Account account;

    @Before
    public void setUp() throws Exception {
        env = new TestEnv().start();
        account = env.account();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /** The drawer's settings entry: MenuMoreActivity.start(activity, account, folder). */
    ActivityController<MenuMoreActivity> openMenu() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MenuMoreActivity.start(caller, account, "INBOX");
        return Robolectric.buildActivity(MenuMoreActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
    }

    @Test
    public void switchesAndRingtoneAreSavedOnBack() {
        MenuMoreActivity menu = openMenu().get();
        boolean notify = account.isNotifyNewMail();
        ((CheckBox) menu.findViewById(ViewIds.menu_newmail_notify_cb)).setChecked(!notify);
        ((CheckBox) menu.findViewById(ViewIds.menu_mailmode_cb)).setChecked(true);
        ((CheckBox) menu.findViewById(ViewIds.menu_mailavatar_cb)).setChecked(true);
        ((CheckBox) menu.findViewById(ViewIds.menu_reply_original_cb)).setChecked(true);
        ((CheckBox) menu.findViewById(ViewIds.menu_notify_vibrate_cb)).setChecked(true);
        menu.findViewById(ViewIds.menu_ringstone_tv).performClick();
        Intent picker = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        shadowOf(menu).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/ding")));
        menu.onBackPressed();

        Account saved = AccountManager.getInstance(RuntimeEnvironment.getApplication()).getAccount(account.getUuid());
        assertEquals(!notify, saved.isNotifyNewMail());
        assertTrue(saved.isThreaded());
        assertTrue(saved.isShowAvatars());
        assertTrue(saved.isDefaultQuotedTextShown());
        assertTrue(saved.getNotificationSetting().shouldVibrate());
        assertEquals("content://media/ding", saved.getNotificationSetting().getRingtone());
        assertTrue(menu.isFinishing());
    }

    /** Clicks a menu entry and starts the screen it opens. */
    <T extends Activity> T open(int entry, Class<T> screen) {
        MenuMoreActivity menu = openMenu().get();
        menu.findViewById(entry).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void receiveOptionChoosesTheCheckFrequency() {
        Robolectric.buildActivity(MainActivity.class).create(); // the program's start sets each account's display count to its default
        MailCheckAndFetchSetting options = open(ViewIds.menu_receiving_option, MailCheckAndFetchSetting.class);
        options.findViewById(ViewIds.check_frequency_btn).performClick();
        Intent choose = shadowOf(options).getNextStartedActivityForResult().intent;
        SettingSinglechoiceListActivity list = Robolectric.buildActivity(SettingSinglechoiceListActivity.class, choose).setup().get();
        shadowOf((ListView) list.findViewById(android.R.id.list)).performItemClick(2);
        assertTrue(list.isFinishing());
        assertEquals(list.values[2], String.valueOf(AccountManager.getInstance(list).getAccount(account.getUuid()).getAutomaticCheckIntervalMinutes()));
    }

    @Test
    public void saveDirectoryIsPickedFromTheList() throws Exception {
        File dir = new File(MailCorpApp.getDefaultSavePath(), "picked");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        Mail189SetsaveDirActivity picker = open(ViewIds.menu_save_path, Mail189SetsaveDirActivity.class);
        ListView list = picker.getListView();
        TestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((FileEntry) list.getAdapter().getItem(i)).file.equals(dir)) shadowOf(list).performItemClick(i);
        }
        TextView path = picker.findViewById(ViewIds.set_path_show);
        TestEnv.await(() -> path.getText().toString().equals(dir.getPath()));
        picker.findViewById(ViewIds.select_to_do).performClick();
        assertEquals(dir.getPath(), MailCorpApp.getDefaultSavePath());
    }

    @Test
    public void backgroundRunSettingsAreSavedOnBack() {
        BackgroundModeSettingActivity settings = open(ViewIds.menu_background_set, BackgroundModeSettingActivity.class);
        CheckBox run = settings.findViewById(ViewIds.background_exitrun_cb);
        boolean before = MailCorpApp.runBackground;
        run.setChecked(!before);
        settings.onBackPressed();
        assertEquals(!before, MailCorpApp.runBackground);
    }

    @Test
    public void gestureLockIsTurnedOffAndOnAgain() {
        GesturePasswordStore.savePassword(RuntimeEnvironment.getApplication(), "0123");
        UserGestureLockSettingActivity lock = open(ViewIds.user_gesturelock_info, UserGestureLockSettingActivity.class);
        CheckBox on = lock.findViewById(ViewIds.menu_gesture_lock_cb);
        assertTrue(on.isChecked());
        on.performClick();
        assertTrue(android.text.TextUtils.isEmpty(GesturePasswordStore.getPassword(lock)));
        on.performClick();
        assertEquals(SetGesturePasswordActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearCacheDeletesCachedFiles() throws Exception {
        File cached = new File(MailCorpApp.getCachePath(), "part.bin");
        java.nio.file.Files.write(cached.toPath(), new byte[2048]);
        MenuMoreActivity menu = openMenu().get();
        menu.findViewById(ViewIds.menu_clearcache_tv).performClick();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestEnv.await(() -> !cached.exists()));
    }

    @Test
    public void shareHelpAboutFeedbackShortcutAndChooseAccount() {
        MenuMoreActivity menu = openMenu().get();
        menu.findViewById(ViewIds.menu_share_189).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.share_else).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        open(ViewIds.menu_help, HelpPageActivity.class);
        open(ViewIds.menu_info_about, AboutActivity.class);
        open(ViewIds.menu_suggestion, WebPageActivity.class);

        ActivityController<LauncherShortcuts> shortcuts = Robolectric.buildActivity(LauncherShortcuts.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup();
        shadowOf(shortcuts.get().getListView()).performItemClick(0);
        Intent open = shadowOf(shortcuts.get()).getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<ChooseAccount> choose = Robolectric.buildActivity(ChooseAccount.class,
                new Intent().putExtra(ChooseAccount.EXTRA_ACCOUNT, account.getUuid())).setup();
        android.widget.ExpandableListView groups = choose.get().getExpandableListView();
        groups.performItemClick(null, 1, 0);
        assertEquals(account.getUuid(), shadowOf(choose.get()).getResultIntent().getStringExtra(ChooseAccount.EXTRA_ACCOUNT));

        MyPreferenceActivity preferences = Robolectric.buildActivity(MyPreferenceActivity.class).setup().get();
        assertTrue(preferences.getListView().getRootView().findViewById(ViewIds.menu_morebar_back) != null);
    }
}
