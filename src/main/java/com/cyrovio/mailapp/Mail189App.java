/*
 * Sets up the application's mail, reporting and background machinery in onCreate and offers static
 * switches for background work. onCreate runs the base setup, points the attachment provider at
 * this app's authority, builds settings and the messaging controller, starts the report manager,
 * copies saved flags from shared preferences into static fields, and then turns background
 * components on or off to match the saved run_background flag. The on path enables components
 * before starting reporting; the off path stops reporting and flushes records before disabling
 * components. Two executors are built lazily and shared through synchronized getters.
 */
package com.cyrovio.mailapp;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.cn21.android.k9ext.MailApp;
import com.cn21.android.util.AsyncFramework;
import com.cn21.android.utils.AccountUtils;
import com.cn21.android.utils.StatRegistry;
import com.cn21.ecloud.netapi.AccountWriter;
import com.cyrovio.mailapp.report.AccountFlowManager;
import com.cyrovio.mailapp.report.ReportManager;
import com.cyrovio.mailapp.service.MailService2;
import com.cyrovio.mailapp.util.AppSettings;
import com.cyrovio.mailapp.util.ExtraFeatureManager;
import com.eshore.network.stat.NetStat;
import com.fsck.k9.K9;
import com.fsck.k9.Preferences;
import com.fsck.k9.controller.MessagingController;
import com.fsck.k9.provider.AttachmentProvider;
import com.fsck.k9.service.BootReceiver;
import com.fsck.k9.service.CoreReceiver;
import com.fsck.k9.service.MailService;
import com.fsck.k9.service.PushService;
import com.fsck.k9.service.RemoteControlReceiver;
import com.fsck.k9.service.RemoteControlService;
import com.fsck.k9.service.SleepService;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Mail189App extends MailApp {
    public static ReportManager reportManager;
    public static AccountFlowManager statReporter;
    private static final PreferenceSaver preferenceSaver = new PreferenceSaver();

    private Executor ioExecutor = null;
    private Executor workerExecutor = null;

    public MessagingController controller;

    /**
     * Each flag read in onCreate uses its initial value here as the default for a missing key;
     * onWifi comes from the network state instead.
     */
    public static boolean startConfirm = true;
    public static boolean showAgreementPage = true;
    public static boolean messageHeaderEnabled = true;
    public static boolean showIntroPage = false;
    public static int backgroundOnlyWifi = 0;
    public static boolean runBackground = true;
    public static  boolean exitTips=true;
    public static int upgradeVersion = 0;
    public static boolean onWifi = false;
    public static int lastAppVersionCode = 0;
    public static long firstUseTime = 0L;
    public AppSettings appSettings;
    /**
     * Turns the background receivers and services on or off in the package manager. A component
     * that was never set reports the default state, which is neither, so the wanted state is
     * written for it either way.
     */
    public static void setComponentsEnabled(Context aContext, boolean enabled) {
        PackageManager pm = aContext.getPackageManager();
        /**
         * 先去掉后台线程Service
         */
        if (!enabled && pm.getComponentEnabledSetting(new ComponentName(aContext, MailService.class)) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            // MailService is cancelled while it is still enabled, before the loop below can
            // disable it.
            MailService.actionCancel(aContext, null);
        }

        for (Class<?> cls : new Class[] {
            BootReceiver.class, MailService.class, RemoteControlReceiver.class, CoreReceiver.class, PushService.class, RemoteControlService.class,
            SleepService.class }) {
            // True when the component is already in the wanted state, so the package manager is
            // written only when something changes.
            boolean bEnableFlag = (pm.getComponentEnabledSetting(new ComponentName(aContext, cls)) ==
                    (enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED));
            if (!bEnableFlag) {
                // DONT_KILL_APP keeps the running process alive while the component setting
                // changes.
                pm.setComponentEnabledSetting(new ComponentName(aContext, cls), enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            }
        }

        /**
         * 再重新刷新开启后台线程Service
         */
        if (enabled && pm.getComponentEnabledSetting(new ComponentName(aContext, MailService.class)) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            // The reset runs only after the loop, once MailService is known to be enabled.
            MailService.actionReset(aContext, null);
        }
    }

    /**
     * Turning on enables components first and then starts reporting and resets traffic counters;
     * turning off stops reporting and flushes records before disabling components. Any exception
     * is caught and dropped, so the steps after the throwing one in that branch do not run.
     */
    public static void applyBackgroundState(Context aContext,boolean state) {
        try {
            if(state) {
                Mail189App.setComponentsEnabled(aContext,
                        state);
                Mail189App.reportManager.start();
                AccountFlowManager statReporter = AccountFlowManager.getInstance();
                statReporter.resetTrafficCounters();
            }
            else {
                Mail189App.reportManager.stop();
                AccountFlowManager statReporter = AccountFlowManager.getInstance();
                statReporter.flushAllRecords();
                Mail189App.setComponentsEnabled(aContext,
                        state);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Built on the first call with one thread; the lock on this object makes concurrent first
     * calls share one pool, and tasks given to it run one at a time in submission order.
     */
    public synchronized Executor getIoExecutor() {
        if (ioExecutor == null) {
            ioExecutor = Executors.newFixedThreadPool(1);
        }
        return ioExecutor;
    }

    /**
     * Same lazy pattern with two threads, so up to two tasks run at once.
     */
    public synchronized Executor getWorkerExecutor() {
        if (workerExecutor == null) {
            workerExecutor = Executors.newFixedThreadPool(2);
        }
        return workerExecutor;
    }

    @Override
    public void onCreate() {
        // Cleared before the base onCreate runs, so the base setup sees it false.
        startupFlag = false;
        super.onCreate();

        if (FeatureFlags.isNetStatEnabled()) {
            NetStat.prepare(this);
        }
        AccountWriter.debugMode = false;
        AsyncFramework.setDefaultExecutor(getIoExecutor());
        AttachmentProvider.CONTENT_URI = Uri.parse("content://" + getString(R.string.attachment_provider_auth));

        instance = this;
        StorageUtils.findStorageRoot();
        appSettings = AppSettings.getInstance(instance);
        controller = MessagingController.getInstance(instance);
        controller.addListener(appSettings);

        reportManager = ReportManager.getInstance();
        reportManager.start();
        statReporter =  AccountFlowManager.getInstance();
        // With no active network, onWifi keeps its previous value.
        if(AccountUtils.getActiveNetworkInfo(this) !=null) {
            onWifi = AccountUtils.getActiveNetworkInfo(this).getType() == ConnectivityManager.TYPE_WIFI;
        }
        startupDone = false;
        stateCounter = 0;
        SharedPreferences preferences = Preferences.getPreferences(this).getPreferences();
        File attachmentDir = StorageUtils.getAttachmentDir();

        new DirCreatorThread(this, attachmentDir).start();
        // The saved path wins; without one, the absolute path of the attachment directory is used.
        setAttachmentDefaultPath(preferences.getString("attachmentdefaultpath", attachmentDir.getAbsolutePath()));

        preferenceSaver.load(preferences);

        startConfirm = preferences.getBoolean("startConfirm", true);
        messageHeaderEnabled = preferences.getBoolean("messageHeaderAtv", true);
        showAgreementPage = preferences.getBoolean("isShow189AgreementPage", true);
        showIntroPage = preferences.getBoolean("introducePage", false);
        upgradeVersion = preferences.getInt("upgrade", 0);
        SharedPreferences.Editor editor = preferences.edit();
        // Background operations are forced to ALWAYS and saved on every start, whatever value was
        // stored.
        K9.setBackgroundOps(K9.BACKGROUND_OPS.ALWAYS);
        K9.save(editor);
        editor.commit();
        // Registering only when not yet registered keeps a repeated onCreate from adding the
        // reporter twice.
        if(!statReporter.isRegistered()){
            StatRegistry.getInstance().register(statReporter);
        }
        firstUseTime =  preferences.getLong("first_use_time",0L);
        lastAppVersionCode = preferences.getInt("last_app_vc", 0);
        backgroundOnlyWifi =  preferences.getInt("backgroundOnlyWifi",0);
        exitTips = preferences.getBoolean("exit_tips", true);
        runBackground=preferences.getBoolean("run_background",true);
        // Runs after runBackground is read; with true it calls reportManager.start a second time
        // after the call above.
        applyBackgroundState(this,runBackground);
        MessagingController.getInstance(this).addListener(new ConfigChangeListener(this));
        finishInit();

        AccountWriter.appKey = "YOUR_APP_ID";
        AccountWriter.appSecret = "YOUR_APP_SECRET";
        AccountWriter.tokenType = "AccessToken";

        MailService2.getInstance().start(this);

        if(FeatureFlags.isExtraFeatureEnabled()){
            ExtraFeatureManager.getInstance().checkReminders(getApplicationContext());
        }
    }

    private static boolean pendingStartup = false;
    private boolean startupDone = false;
}
