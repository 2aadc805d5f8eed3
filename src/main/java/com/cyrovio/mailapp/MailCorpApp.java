/*
 * Sets up the corporate mail application in onCreate and keeps app-wide settings and state in
 * static fields. onCreate registers extension hooks, builds settings, the messaging controller and
 * the report manager, copies saved flags from shared preferences into the static fields, matches
 * background components to the saved run_background flag and listens for system-dialog-close and
 * screen-off broadcasts. saveToPreferences and saveSettings write those fields back. shutdown
 * handles the move to the background: it saves settings, picks the background state from the run
 * flag and the Wi-Fi rule, and calls commitFlow for the active account when background work ends.
 * setActiveAccount tracks which account's address that call uses.
 */
package com.cyrovio.mailapp;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StatFs;
import android.text.TextUtils;

import com.cn21.android.k9ext.MailApp;
import com.cn21.android.k9ext.core.ExtensionRegistry;
import com.cn21.android.util.AsyncFramework;
import com.cn21.android.utils.PhoneUtils;
import com.cn21.android.utils.StatRegistry;
import com.cn21.android.utils.AccountUtils;
import com.cn21.ecloud.netapi.AccountWriter;
import com.cyrovio.mailapp.report.AccountFlowManager;
import com.cyrovio.mailapp.report.ReportManager;
import com.cyrovio.mailapp.service.FlowReportService;
import com.cyrovio.mailapp.service.Mail189Receiver;
import com.cyrovio.mailapp.service.MailService2;
import com.cyrovio.mailapp.service.TrafficStatsAddtoDbService;
import com.cyrovio.mailapp.util.AppSettings;
import com.cyrovio.mailapp.util.ExtraFeatureManager;
import com.eshore.network.stat.NetStat;
import com.fsck.k9.Account;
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

public class MailCorpApp extends MailApp {
  public static ReportManager reportManager;
  public static AccountFlowManager statReporter;
  private static final PreferenceSaver preferenceSaver = new PreferenceSaver();

  private Executor ioExecutor = null;
  private Executor workerExecutor = null;
  private Executor backgroundExecutor = null;

  public MessagingController controller;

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
  public static boolean gestureTrackShow = true;
  public AppSettings appSettings;



  /**
   * Multiplies free blocks by block size in long arithmetic; 1000 free blocks of 4096 bytes give
   * 4,096,000.
   */
  public static long getAvailableBytes(String path) {
    StatFs stat = new StatFs(path);
    long blockSize = stat.getBlockSize();
    long availableBlocks = stat.getAvailableBlocks();
    return availableBlocks * blockSize;
  }


  public static void initStatistics(Context context){
    int channel = 0;
    try {
      String channelStr = PhoneUtils.getMetaDataValue(context, "UMENG_CHANNEL");
      // The channel is the number after the first underscore, so "store_12" gives 12; with no
      // underscore indexOf returns -1 and the whole string is parsed. A missing or non-numeric
      // value throws, which is caught, leaving channel at 0.
      channel = Integer.parseInt(channelStr.substring(channelStr.indexOf("_")+1));
    }catch(Exception e){
    }
    if (FeatureFlags.isNetStatEnabled()) {
      NetStat.init(context.getApplicationContext(), (short) 14, channel, 0);
      // backgroundRunning becomes true only when NetStat statistics start.
      setBackgroundRunning(true);
    }
  }

  /**
   * Same pattern for the traffic components: both services are cancelled before the loop disables
   * them and reset after it enables them, while the receiver is only switched.
   */
  public static void setFlowComponentsEnabled(Context aContext, boolean enabled) {
    PackageManager pm = aContext.getPackageManager();
    if (!enabled && pm.getComponentEnabledSetting(new ComponentName(aContext, FlowReportService.class)) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
      FlowReportService.actionCancel(aContext, null);
    }
    if (!enabled && pm.getComponentEnabledSetting(new ComponentName(aContext, TrafficStatsAddtoDbService.class)) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
      TrafficStatsAddtoDbService.actionCancel(aContext, null);
    }

    for (Class<?> cls : new Class[]{FlowReportService.class, TrafficStatsAddtoDbService.class, Mail189Receiver.class}) {
      boolean bEnableFlag = (pm.getComponentEnabledSetting(new ComponentName(aContext, cls)) ==
          (enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED));
      if (!bEnableFlag) {
        pm.setComponentEnabledSetting(new ComponentName(aContext, cls),
            enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
      }
    }
    if (enabled && pm.getComponentEnabledSetting(new ComponentName(aContext, FlowReportService.class)) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
      FlowReportService.actionReset(aContext, null);
    }
    if (enabled && pm.getComponentEnabledSetting(new ComponentName(aContext, TrafficStatsAddtoDbService.class)) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
      TrafficStatsAddtoDbService.actionReset(aContext, null);
    }
  }

  /**
   * Writes every static setting and the save path, then commits the editor itself, so any entries
   * the caller put in the same editor are committed too. A null savePath given to putString
   * removes the key, so the next onCreate falls back to the attachment directory.
   */
  public static void saveToPreferences(SharedPreferences.Editor editor) {
    editor.putBoolean("introducePage", showIntroPage);
    editor.putInt("upgrade", upgradeVersion);
    editor.putBoolean("startConfirm", startConfirm);
    editor.putBoolean("messageHeaderAtv", messageHeaderEnabled);
    editor.putInt("last_app_vc", lastAppVersionCode);
    editor.putLong("first_use_time", firstUseTime);
    editor.putInt("backgroundOnlyWifi", backgroundOnlyWifi);
    editor.putBoolean("exit_tips", exitTips);
    editor.putBoolean("run_background", runBackground);
    editor.putBoolean("isShow189AgreementPage", showAgreementPage);
    editor.putBoolean("gesture_track_show", gestureTrackShow);
    editor.putString("attachmentdefaultpath", savePath);
    editor.commit();
  }

  /**
   * MailService is cancelled before the loop can disable it and reset only after the loop has
   * enabled it. A component that was never set reports the default state, so the wanted state is
   * written for it either way.
   */
  public static void setBackgroundComponentsEnabled(Context aContext, boolean enabled) {
    PackageManager pm = aContext.getPackageManager();
    /**
     * 先去掉后台线程Service
     */
    if (!enabled && pm.getComponentEnabledSetting(new ComponentName(aContext, MailService.class)) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
      MailService.actionCancel(aContext, null);
    }

    for (Class<?> cls : new Class[]{
        BootReceiver.class, MailService.class, RemoteControlReceiver.class, CoreReceiver.class, PushService.class, RemoteControlService.class,
        SleepService.class}) {
      boolean bEnableFlag = (pm.getComponentEnabledSetting(new ComponentName(aContext, cls)) ==
          (enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED));
      if (!bEnableFlag) {
        pm.setComponentEnabledSetting(new ComponentName(aContext, cls), enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
      }
    }

    /**
     * 再重新刷新开启后台线程Service
     */
    if (enabled && pm.getComponentEnabledSetting(new ComponentName(aContext, MailService.class)) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
      MailService.actionReset(aContext, null);
    }
  }

  private static boolean backgroundRunning = false;
  /**
   * Written under the class lock by initStatistics and shutdown.
   */
  public static synchronized void setBackgroundRunning(boolean state){
    backgroundRunning = state;
  }

  public static PreferenceSaver getPreferenceSaver(){
    return preferenceSaver;
  }


  /**
   * Turning on enables components before starting reporting and resetting traffic counters;
   * turning off stops reporting and flushes records before disabling components. A thrown
   * exception is swallowed, skipping the rest of that branch.
   */
  public static void applyBackgroundState(Context aContext,boolean state) {
    try {
      if(state) {
        setBackgroundComponentsEnabled(aContext, state);
        reportManager.start();
        AccountFlowManager statReporter = AccountFlowManager.getInstance();
        statReporter.resetTrafficCounters();
      }
      else {
        reportManager.stop();
        AccountFlowManager statReporter = AccountFlowManager.getInstance();
        statReporter.flushAllRecords();
        setBackgroundComponentsEnabled(aContext, state);
      }
    } catch (Exception e) {

    }
  }

  private String activeAccountUuid;
  public void saveActiveAccount(Bundle outState){
    // Nothing is stored when no account is active, so a later restore reads null.
    if(activeAccountUuid!=null){
      outState.putString("activeAccount",activeAccountUuid);
    }
  }

  public void restoreActiveAccount(Bundle inState){
    // Bundle.getString gives null when the key is absent, which clears the active account.
    activeAccountUuid = inState.getString("activeAccount");
  }

  public synchronized void setActiveAccount(String uuid){
    // Skips only when both the current and the new UUID are non-empty and equal. Current "a", new
    // "b": commitFlow runs for a's address, then b becomes active. New null: commitFlow runs for
    // the current account and the email is cleared. The first clause guards the equals call
    // against a null current UUID.
    if(TextUtils.isEmpty(activeAccountUuid) || TextUtils.isEmpty(uuid) || ( !TextUtils.isEmpty(uuid) && !activeAccountUuid.equals(uuid) )){
      if(!TextUtils.isEmpty(activeAccountUuid)){
        Account account = Preferences.getPreferences(this).getAccount(activeAccountUuid);
        if(account!=null) {
          String email = account.getEmail();
          AccountFlowManager statReporter = AccountFlowManager.getInstance();
          statReporter.commitFlow(email);
        }
      }
      activeAccountUuid = uuid;
      // An unknown UUID gives a null account, so currentAccountEmail becomes null.
      Account account = TextUtils.isEmpty(uuid) ? null : Preferences.getPreferences(this).getAccount(uuid);
      currentAccountEmail = account == null ? null : account.getEmail();
    }
  }

  private boolean backgroundMode = false;
  public boolean isBackgroundMode(){
    return backgroundMode;
  }
  public void setBackgroundMode(boolean state){
    this.backgroundMode = state;
    // Only entering background mode notifies MailService2 and sets serviceActive; leaving it
    // changes just the flag.
    if(backgroundMode){
      MailService2.getInstance().onEnterBackground();
      serviceActive = true;
    }
  }


  public  static  int pendingCount = 0;
  public  static  int pendingSyncCount = 0;
  public  static  boolean debugLogging = false;
  public static boolean serviceActive = false;
  /** Set when a send fails, so the next finished send reports the failure. */
  public static boolean sendFailed = false;
  /** The account that the traffic counted now belongs to. */
  public static String currentAccountEmail;
  /** Cleared before the message list loads more messages. */
  public static boolean loadFlag = true;
  /**
   * Set by setSaveDirectory, returned by getDownloadPath and getDefaultSavePath, and written by
   * saveToPreferences.
   */
  private static String savePath;

  public static void setLoadFlag(boolean flag) {
    loadFlag = flag;
  }

  public static String getLanguage() {
    return preferenceSaver.language;
  }

  public static boolean isVolumeNavEnabled() {
    return preferenceSaver.volumeNavigation;
  }

  public static boolean isSingleColumnLayout() {
    return preferenceSaver.singleColumn;
  }

  public static boolean isAccountSizeEnabled() {
    return preferenceSaver.measureAccounts;
  }

  public static void saveSettings(SharedPreferences.Editor editor) {
    // The saver writes into the editor first; saveToPreferences then commits, so both sets of keys
    // land in one commit.
    preferenceSaver.save(editor);
    saveToPreferences(editor);
  }

  public static String getCachePath() {
    return app.getCacheDir().getAbsolutePath();
  }

  /** The folder where attachments are saved. */
  public static String getDownloadPath() {
    return savePath;
  }

  public static String getDefaultSavePath() {
    return savePath;
  }

  public static void setSaveDirectory(String path) {
    // Keeps this class's copy and the base class's attachment path in step.
    savePath = path;
    setAttachmentDefaultPath(path);
  }

  /** Runs the background mail services while an account exists and background running is on. */
  public static void setServicesEnabled(Context context) {
    // Example: run flag true with zero accounts disables the components; run flag true with at
    // least one account enables them.
    setBackgroundComponentsEnabled(context, runBackground && Preferences.getPreferences(context).getAccounts().length > 0);
  }

  /**
   * Built on the first call with one thread; the lock on this object makes concurrent first calls
   * share one pool, so its tasks run in submission order.
   */
  public synchronized Executor getIoExecutor() {
    if (ioExecutor == null) {
      ioExecutor = Executors.newFixedThreadPool(1);
    }
    return ioExecutor;
  }

  /**
   * Two threads, so up to two tasks run at once.
   */
  public synchronized Executor getWorkerExecutor() {
    if (workerExecutor == null) {
      workerExecutor = Executors.newFixedThreadPool(2);
    }
    return workerExecutor;
  }

  /**
   * A separate single-thread pool, so its tasks queue apart from the io executor's.
   */
  public synchronized Executor getBackgroundExecutor() {
    if (backgroundExecutor == null) {
      backgroundExecutor = Executors.newFixedThreadPool(1);
    }
    return backgroundExecutor;
  }
  public synchronized String getActiveAccountUuid(){
    return activeAccountUuid;
  }

  /**
   * 切换到后台
   */
  public void shutdown(){

    // Entering background mode also notifies MailService2 once.
    setBackgroundMode(true);


    // saveToPreferences commits this fresh editor itself.
    saveToPreferences(Preferences.getPreferences(this).getPreferences().edit());

    if (FeatureFlags.isNetStatEnabled()) {
      setBackgroundRunning(false);
      NetStat.exit();
    }

    // 用户关闭了后台运行时也需要提交流量并刷新后台服务
    boolean activeBackground = !runBackground;
    if(AccountUtils.getActiveNetworkInfo(this)!=null) {
      // 根据网络连接判断是否为 wifi
      onWifi = AccountUtils.getActiveNetworkInfo(this).getType() == ConnectivityManager.TYPE_WIFI;
    }
    // Outcomes: with the run flag off, background turns off and commitFlow follows; with it on,
    // off Wi-Fi and backgroundOnlyWifi 1, background turns off and commitFlow follows; otherwise
    // background stays on and nothing is committed.
    if(runBackground){
      if(!onWifi && backgroundOnlyWifi==1){
        // 本次以后不允许后台运行
        applyBackgroundState(this, false);
        activeBackground = true;
      }else{
        applyBackgroundState(this, runBackground);
      }
    }else{
      applyBackgroundState(this, runBackground);
    }
    // When true, commitFlow runs for the active or default account's address, skipped if neither
    // exists, and MailService2 is told again to enter the background.
    if(activeBackground) {
      String email = getActiveAccountEmail();
      if(email!=null) {
        AccountFlowManager statReporter = AccountFlowManager.getInstance();
        statReporter.commitFlow(email);
      }
      MailService2.getInstance().onEnterBackground();
    }
    // Static, so after shutdown it reads false until something sets it again.
    startupDone = false;
  }

  /**
   * 获得活动账户的邮箱地址，如果无法通过活动账户UUID得到，则取默认账户的。
   */
  public String getActiveAccountEmail(){
    String email = null;
    String accountUuid = getActiveAccountUuid();
    if(!TextUtils.isEmpty(accountUuid)){
      Account account = Preferences.getPreferences(getApplicationContext()).getAccount(accountUuid);
      if(account!=null) {
        email = account.getEmail();
      }
    }

    // Also reached when the UUID names an account that no longer exists.
    if(email==null){
      Account account = Preferences.getPreferences(this).getDefaultAccount();
      if(account!=null) {
        email = account.getEmail();
      }
    }

    return email;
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
    // The account factory is registered before settings and the controller are built.
    ExtensionRegistry.getInstance().register(new AccountFactory(this));
    appSettings = AppSettings.getInstance(instance);
    controller = MessagingController.getInstance(instance);
    controller.addListener(appSettings);

    reportManager = ReportManager.getInstance();
    reportManager.start();
    statReporter =  AccountFlowManager.getInstance();
    if(AccountUtils.getActiveNetworkInfo(this) !=null) {
      onWifi = AccountUtils.getActiveNetworkInfo(this).getType() == ConnectivityManager.TYPE_WIFI;
    }
    backgroundMode = false;
    stateCounter = 0;
    SharedPreferences preferences = Preferences.getPreferences(this).getPreferences();
    File attachmentDir = StorageUtils.getAttachmentDir();

    // Runs on its own thread while onCreate continues.
    new CacheDirCreatorThread(this, attachmentDir).start();
    // The saved path wins; without one, the attachment directory's absolute path is used, and it
    // goes both to savePath and to the base class.
    setSaveDirectory(preferences.getString("attachmentdefaultpath", attachmentDir.getAbsolutePath()));

    preferenceSaver.load(preferences);

    startConfirm = preferences.getBoolean("startConfirm", true);
    messageHeaderEnabled = preferences.getBoolean("messageHeaderAtv", true);
    showAgreementPage = preferences.getBoolean("isShow189AgreementPage", true);
    showIntroPage = preferences.getBoolean("introducePage", false);
    upgradeVersion = preferences.getInt("upgrade", 0);
    SharedPreferences.Editor editor = preferences.edit();
    // Background operations are forced to ALWAYS and saved on every start, whatever was stored.
    K9.setBackgroundOps(K9.BACKGROUND_OPS.ALWAYS);
    K9.save(editor);
    editor.commit();
    // Registered only once, even if onCreate repeats.
    if (!statReporter.isRegistered()) {
      StatRegistry.getInstance().register(statReporter);
    }
    firstUseTime = preferences.getLong("first_use_time", 0L);
    lastAppVersionCode = preferences.getInt("last_app_vc", 0);
    // A missing key reads as false here.
    gestureTrackShow = preferences.getBoolean("gesture_track_show", false);
    backgroundOnlyWifi = preferences.getInt("backgroundOnlyWifi", 0);
    exitTips = preferences.getBoolean("exit_tips", true);
    runBackground = preferences.getBoolean("run_background", true);
    // Runs after runBackground is read; with true it starts reportManager again after the start
    // above.
    applyBackgroundState(this, runBackground);
    MessagingController.getInstance(this).addListener(new MailEventListener(this));
    finishInit();

    AccountWriter.appKey = "YOUR_APP_ID";
    AccountWriter.appSecret = "YOUR_APP_SECRET";
    AccountWriter.tokenType = "AccessToken";

    MailService2.getInstance().start(this);

    if (FeatureFlags.isExtraFeatureEnabled()) {
      ExtraFeatureManager.getInstance().checkReminders(getApplicationContext());
    }
    // The AppHook is registered last, after every other setup step.
    ExtensionRegistry.getInstance().register(new AppHook(this));

    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS) ;
    filter.addAction(Intent.ACTION_SCREEN_OFF) ;
    // screenOffReceiver is built during construction, before onCreate, so it is ready here; it
    // receives both the close-system-dialogs and screen-off actions.
    registerReceiver(screenOffReceiver,filter);
  }


  /**
   * Starts true and is cleared by shutdown.
   */
  public static boolean startupDone = true;

  private final BroadcastReceiver screenOffReceiver = new HomeKeyReceiver(this);
}
