/*
 * Runs the welcome screen that starts the mail app. onCreate shows the welcome or startup-ad
 * image, reads an openFolder link, rewrites each account's settings and opens the start-confirm or
 * agreement dialog when the app flags ask for one. The first window focus starts a five-second
 * background zoom and calls startMain, which saves settings and either starts an upgrade check
 * thread or, with no network, goes on to the account check. Upgrade callbacks hand their work to
 * the UI thread. The account check is posted only when readyToStart is set, no dialog is showing
 * and the activity is neither paused nor destroyed.
 */
package com.cyrovio.mailapp.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.frameworks.upgrade.AppUpgradeFramework;
import com.cn21.android.frameworks.upgrade.UpgradeInfo;
import com.cn21.android.frameworks.upgrade.UpgradeResult;
import com.cn21.android.utils.AccountUtils;
import com.cn21.android.utils.PhoneUtils;
import com.cn21.android.utils.ZoomAnimation;
import com.cyrovio.mailapp.AnimationIds;
import com.cyrovio.mailapp.CorpAccount;
import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.FeatureFlags;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.StyleIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.corpmailapi.AvatarLoader;
import com.cyrovio.mailapp.corpmailapi.BoundMobileTask;
import com.cyrovio.mailapp.corpmailapi.CorpMailApi;
import com.cyrovio.mailapp.corpmailapi.logo.source.impl.LetterAvatarSource;
import com.cyrovio.mailapp.mailapi.model.StartupAdInfo;
import com.cyrovio.mailapp.mailcontact.advert.StartupAdManager;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;
import com.fsck.k9.K9;
import com.fsck.k9.controller.MessageController;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.store.UnavailableStorageException;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends K9Activity {
    AppUpgradeFramework upgradeManager;
    BoundMobileTask boundMobileTask;
    String boundMobile = "";
    Dialog upgradeDialog;
    /** The download progress dialog (initContentView builds it and contentView, its layout). */
    Dialog downloadDialog;
    View contentView;
    BackgroundSyncTask currentTask;
    boolean animating, animationEnded, hasNavigated;
    ProgressBar progressBar;
    /**
     * 下载字节数/总字节数
     */
    TextView progressText;
    /**
     * Set once startMain launches the upgrade check thread, and from then on focus gains no longer
     * call startMain; it stays false when startMain finds no network.
     */
    private boolean upgradeChecking = false;
    private ImageView backgroundView = null;
    ImageButton progressPanel;
    UpgradeInfo upgradeInfo;
    ObjectAnimator backgroundAnimator = null;
    ZoomAnimation zoomAnimation = null;
    /**
     * Created with the activity, so it posts to the thread that built it; installUpgrade posts to
     * it and onStop removes the progress updater from it.
     */
    final Handler handler = new Handler();
    /**
     * Built lazily by showUpgradeInfo and reused; onStop drops it so that onResume can build a new
     * one while upgradeInfo is still set.
     */
    private Runnable progressUpdater = null;
    StartupAdManager startupAdManager = null;

    boolean pendingStart = false;

    Dialog pendingDialog = null;


    private Runnable upgradePromptRunnable = null;

    Dialog confirmDialog = null;
    CheckBox confirmCheckBox = null;

    MailCorpApp app = null;
    boolean destroyed = false;
    private boolean paused = false;

    String targetEmail = null;
    String targetFolder = null;
    String launchParam = null;

    /**
     * Gate for the account check: set at once in onCreate when the intro was already shown,
     * otherwise set by continueStartup.
     */
    boolean readyToStart = false;
    boolean animationStarted = false;
    /**
     * True while one of this activity's dialogs is up; tryStartAccountCheck does nothing until it
     * is cleared.
     */
    boolean dialogShowing = false;


    /**
     * Wall-clock time taken in onCreate; postAccountCheck measures the minimum welcome time from
     * it.
     */
    private long startTime = 0;
    /**
     * Carries accountCheckRunnable so that postAccountCheck can drop a pending check before
     * posting a new one.
     */
    private Handler delayHandler = new Handler();

    long createTime = 0;
    Account currentAccount = null;

    CorpMailApi corpMailApi = null;
    String pendingAccountUuid = null;

    /**
     * Divides by steps of 1024 and prints two decimals in the largest unit reached: 1536 gives
     * "1.50KB" and 1048576 gives "1.00MB". Counts under 1024 come back as the bare number with no
     * unit. String.format uses the default locale, so the decimal mark may be a comma.
     */
    final String formatSize(long size) {
        if (size < 1024) {
            return String.valueOf(size);
        } else if (size < 1024 * 1024) {
            return String.format("%.2fKB", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format("%.2fMB", size / (1024.0 * 1024.0));
        }
        return String.format("%.2fGB", size / (1024.0 * 1024.0 * 1024.0));
    }

    /**
     * Starts this activity with no enter animation and the slide-out-left exit; the context must
     * be an Activity, because it is cast for overridePendingTransition.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
        ((Activity) context).overridePendingTransition(0, AnimationIds.activity_slide_out_left);
    }

    /**
     * A CorpAccount whose getCorpMail is true loads its avatar through AvatarLoader, keyed on the
     * email with the "personal" type. Every other account gets a bitmap from LetterAvatarSource
     * built from the email alone.
     */
    public static void showAccountAvatar(Context context, final Account account, ImageView imageView) {
        String email = account.getEmail();

        String name = AccountUtils.getDisplayName(context, email);
        if (!TextUtils.isEmpty(name)) {
            String displayEmail = name + email.substring(email.indexOf("@"));
        }
        if (account instanceof CorpAccount && ((CorpAccount)account).getCorpMail()) {
            Log.d("avatar", "account:" + account.getEmail()+":" + email);
            AvatarLoader.getInstance(context, account).displayStringAvatar(imageView, email, "personal");
        } else {
            imageView.setImageBitmap(LetterAvatarSource.createAvatar(context, null, email));
        }
    }

    /**
     * Keeps the latest info so that onResume can show it again after onStop dropped the progress
     * updater.
     */
    void onUpgradeInfo(UpgradeInfo upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
        showUpgradeInfo();
    }

    /**
     * The runnable is kept in a field as well as run on the UI thread.
     */
    void showUpgradeResult(UpgradeResult upgradeResult) {
        this.upgradePromptRunnable = new UpgradePromptRunnable(this, upgradeResult);
        this.runOnUiThread(this.upgradePromptRunnable);
    }

    /**
     * Posted through handler instead of run here, so the install runs on the thread that built
     * this activity, whatever thread calls this method.
     */
    void installUpgrade(File file) {
        Log.v("upgrade", "已启动升级包安装");
        this.handler.post(new InstallApkRunnable(this, file));
    }

    /**
     * A null exception or a user cancellation ends the upgrade with no message. A
     * FileNotFoundException shows the download-path error, and any other exception shows the
     * reconnect prompt, both on the UI thread.
     */
    void onUpgradeFailed(Exception ex) {
        Log.v("upgrade", "升级流程已停止");
        if (ex != null && !(ex instanceof AppUpgradeFramework.UpUserCancelException)) {
            if (ex instanceof FileNotFoundException) {
                this.runOnUiThread(new DownloadPathErrorRunnable(this));
            } else {
                this.runOnUiThread(new ReconnectRunnable(this));
                ex.printStackTrace();
            }
        }

    }

    /**
     * Replaces any pending account check with a new one. With checkDelay the welcome screen stays
     * up at least 2000 ms from onCreate: after 500 ms the check waits 1500 ms, and after 2000 ms
     * or more it runs with no delay.
     */
    final void postAccountCheck(boolean checkDelay) {
        // 清除原有事务
        delayHandler.removeCallbacks(accountCheckRunnable);

        long delay = 0;
        // 延迟加载，以便于先加载 Loading
        if (checkDelay) {
            long lastTime = System.currentTimeMillis() - startTime;
            if (lastTime < 2000) {
                delay = 2000 - lastTime;
            }
        }
        delayHandler.postDelayed(accountCheckRunnable, delay);
    }

    final void onUpgradeFinished() {
        Log.v("upgrade", "无需升级");
        this.runOnUiThread(new DeferredRunnable(this));
    }

    /**
     * Field initializer, so the runnable exists before any method can post or remove it.
     */
    private Runnable accountCheckRunnable = new AccountCheckRunnable(this);

    /** The upgrade step or the welcome animation is over: the account check may run. */
    final void continueStartup() {
        readyToStart = true;
        tryStartAccountCheck();
    }

    /** Closes the download dialog; proceed goes on with the start. */
    final void endUpgrade(boolean proceed) {
        // dialogShowing is cleared only when the dialog was actually up.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
            dialogShowing = false;
        }
        if (proceed) {
            continueStartup();
        }
    }

    /**
     * Finishes in every case; only when there are no accounts and forceExit is set does it first
     * call applyBackgroundState with false.
     */
    final void exit(boolean forceExit) {
        Account[] accounts = AccountManager.getInstance(MainActivity.this)
                .getAccounts();
        if (accounts == null || accounts.length <= 0) {
            if (forceExit) {
                MailCorpApp.applyBackgroundState(getApplicationContext(), false);
            }
        }
        finish();
    }

    /**
     * Single entry point for the account check. It posts only when the activity is resumed and not
     * destroyed, readyToStart is set and no dialog is open, so onResume, continueStartup and
     * startMain can all call it without checks of their own.
     */
    final void tryStartAccountCheck() {
        if (!paused && !destroyed) {
            if (readyToStart && !dialogShowing) {
                postAccountCheck(true);
            }
        }
    }

    /**
     * Does nothing until onUpgradeInfo has stored the info.
     */
    private final void showUpgradeInfo() {
        if (this.upgradeInfo != null) {
            if (this.progressUpdater == null)
                this.progressUpdater = new ProgressUpdater(this);
            this.runOnUiThread(progressUpdater);
        }
    }

    /**
     * Runs on window focus, or straight from showAgreement when no agreement is needed.
     */
    final void startMain() {

        MailCorpApp.initStatistics(this);

        // Skipped only when both the start confirmation and the agreement page are enabled.
        if(!MailCorpApp.startConfirm || !MailCorpApp.showAgreementPage){
            SharedPreferences p = AccountManager.getInstance(MainActivity.this).getPreferences();
            SharedPreferences.Editor e = p.edit();
            MailCorpApp.saveToPreferences(e);// 保存配置
        }
        PackageInfo pi = null;
        try {
            pi = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A version code that differs from the stored one is recorded together with the current
        // time as firstUseTime, and both are committed. If the package info cannot be read, this
        // step is skipped.
        if (pi != null) {
            int versionCode = pi.versionCode;
            final long firstUseTime = new Date().getTime();
            if (MailCorpApp.lastAppVersionCode != versionCode) {
                MailCorpApp.lastAppVersionCode = versionCode;
                MailCorpApp.firstUseTime = firstUseTime;
                SharedPreferences p = AccountManager.getInstance(MainActivity.this).getPreferences();
                SharedPreferences.Editor e = p.edit();
                MailCorpApp.saveToPreferences(e);// 保存配置
                e.commit();
            }
        }

        // With no network no upgrade check runs and upgradeChecking stays false, so startup goes
        // straight to the account check gate.
        if (AccountUtils.getConnectedNetwork(this) == null) {
            Toast.makeText(getApplicationContext(), getString(StringRes.app_network_unconnect), Toast.LENGTH_SHORT).show();
            tryStartAccountCheck();
        } else {
            // Set before the thread starts, so a focus change during the check does not launch a
            // second one.
            this.upgradeChecking = true;
            upgradeManager = new AppUpgradeFramework(this);
            new UpgradeCheckThread(MainActivity.this).start();
        }
    }

    /**
     * Builds and shows the download progress dialog and keeps its bar and text views for progress
     * updates. Back cancels it through CancelPromptListener, but an outside touch does not. While
     * it is up, dialogShowing blocks the account check until endUpgrade closes it.
     */
    final void initContentView() {

        LayoutInflater inflater = getLayoutInflater();
        View layout = contentView = inflater.inflate(LayoutIds.upgrade_download_progress_dialog, null);
        this.progressBar = (ProgressBar) layout.findViewById(ViewIds.Upgrade_progressBar);
        this.progressText = (TextView) layout.findViewById(ViewIds.Upgrade_dateTextView);
        this.downloadDialog = new Dialog(this, StyleIds.myDialog);

        this.downloadDialog.setContentView(layout);
        this.downloadDialog.setCanceledOnTouchOutside(false);
        this.downloadDialog.setCancelable(true);
        this.downloadDialog.setOnCancelListener(new CancelPromptListener(this));
        this.downloadDialog.show();
        dialogShowing = true;
    }

    /**
     * Needs createConfirmDialog to have run first. The width is 300 dp turned into pixels, so at
     * density 2.0 it is 600 px; the height follows the content.
     */
    private void showConfirmDialog() {
        confirmDialog.show();
        dialogShowing = true;
        DisplayMetrics metrics = new DisplayMetrics();
        metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = confirmDialog.getWindow().getAttributes();
        params.width = Math.round(300 * metrics.density);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        confirmDialog.getWindow().setAttributes(params);
    }

    /**
     * When the agreement is needed, shows the bundled agreement page in a WebView, with the agree
     * checkbox wired to the OK button. Otherwise it leaves background mode and calls startMain
     * directly.
     */
    final void showAgreement() {
        if (FeatureFlags.needsAgreement()) {
            LayoutInflater inflater = getLayoutInflater();
            final View layout = inflater.inflate(LayoutIds.agreement_dialog, null);
            final Dialog agreeDialog = new Dialog(this, StyleIds.agreementDialog);
            WebView wview = (WebView) layout.findViewById(ViewIds.wview_agreement);
            wview.loadUrl("file:///android_asset/Mail189_Service_Agreement_130107.HTML");
            wview.setOnLongClickListener(new MainLongClickListener(this));

            final CheckBox cbxAgree = (CheckBox) layout.findViewById(ViewIds.cbx_agree);
            final Button btnAgree = (Button) layout.findViewById(ViewIds.btn_ok);
            cbxAgree.setOnCheckedChangeListener(new ButtonCheckListener(this, btnAgree));
            btnAgree.setOnClickListener(new ConfirmCheckClickListener(this, cbxAgree, agreeDialog));

            // Back goes to MainCancelListener; an outside touch does not close the dialog.
            agreeDialog.setOnCancelListener(new MainCancelListener(this));
            agreeDialog.setContentView(layout);
            agreeDialog.setCanceledOnTouchOutside(false);
            agreeDialog.show();
            dialogShowing = true;
        } else {
            if (null != app) {
                app.setBackgroundMode(false);
            }
            startMain();
        }

    }

    /**
     * Built on every onCreate, but shown only when startConfirm is set.
     */
    public void createConfirmDialog() {
        confirmDialog = new Dialog(this, StyleIds.myDialog);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(LayoutIds.start_confirm_dialog, null, false);
        confirmDialog.setContentView(layout);
        confirmCheckBox = (CheckBox) layout.findViewById(ViewIds.app_start_confirm);
        confirmCheckBox.setOnCheckedChangeListener(new NetStatCheckedListener(this));
        confirmCheckBox.setOnClickListener(new EmptyClickListener(this));
        // Checked after the listener is attached, so the listener sees this change when the layout
        // leaves the box unchecked.
        confirmCheckBox.setChecked(true);
        Button btnCannel = (Button) layout.findViewById(ViewIds.dialog_cancel_btn);
        Button btnOk = (Button) layout.findViewById(ViewIds.dialog_ok_btn);
        btnOk.setOnClickListener(new ConfirmClickListener(this));
        btnCannel.setOnClickListener(new StatClickListener(this));
        confirmDialog.setOnCancelListener(new ResetEditOnCancelListener(this));

        confirmDialog.setCancelable(true);
        confirmDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so it comes before
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        currentAccount = AccountManager.getInstance(this).getDefaultAccount();
        Uri startUri = this.getIntent().getData();

        setContentView(LayoutIds.main_welcome);
        startTime = System.currentTimeMillis();
        createTime = System.currentTimeMillis();
        this.backgroundView = (ImageView) this.findViewById(ViewIds.main_background);


        // Intro path: the startup ad sets the background and the progress button, and a background
        // task starts on the app's worker executor. readyToStart stays false here, so the account
        // check waits for continueStartup.
        if (!FeatureFlags.isIntroShown()) {

            this.startupAdManager = new StartupAdManager(this);

            this.startupAdManager.reportEvent("launch");

            //找到startupProgressButton并显示
            this.progressPanel = (ImageButton) this.findViewById(ViewIds.imageStartupProgress);

            this.progressPanel.setVisibility(View.VISIBLE);

            this.progressPanel.setOnClickListener(new CancelClickListener(this));

            StartupAdInfo startupAdInfo = startupAdManager.getStartupAdInfo();
            if (startupAdInfo == null) {
                backgroundView.setBackgroundResource(DrawableRes.default_welcom);
            } else {
                // The ad image is read from a local file path, and the default welcome image is
                // used when it cannot be decoded.
                final Drawable bg = Drawable.createFromPath(startupAdInfo.ImageUrl);
                if (bg == null) {
                    backgroundView.setBackgroundResource(DrawableRes.default_welcom);
                } else {
                    ImageView mailLogo = (ImageView) findViewById(ViewIds.mail_logo);
                    TextView greeting = (TextView) findViewById(ViewIds.greeting);
                    TextView authorDescription = (TextView) findViewById(ViewIds.author_description);

                    mailLogo.setVisibility(View.GONE);

                    greeting.setVisibility(View.GONE);

                    Calendar calendar = Calendar.getInstance();
                    int selectTime = calendar.get(Calendar.HOUR_OF_DAY);

                    // The credit line is the name and the description joined by a space, or the
                    // description alone when there is no name; it stays hidden when the result is
                    // empty.
                    String author = startupAdInfo.name;
                    String authorInfo = "";
                    if (TextUtils.isEmpty(author)) {
                        authorInfo = startupAdInfo.describe;
                    } else {
                        authorInfo = author + " " + startupAdInfo.describe;
                    }
                    if (!TextUtils.isEmpty(authorInfo)) {
                        authorDescription.setVisibility(View.VISIBLE);
                        authorDescription.setText(this.getString(StringRes.author, authorInfo));
                    }
                    //展示图片
                    greeting.setText(this.getString(StringRes.greeting, "你好"));
                    backgroundView.setBackgroundDrawable(bg);
                }
            }

            currentTask = new BackgroundSyncTask(this, this.getUtilHelper());
            currentTask.executeOnExecutor(
                    ((MailCorpApp) K9.app).getWorkerExecutor(), new Void[0]);

        } else {
            // No intro to show, so startup is ready at once.
            readyToStart = true;
        }

        ImageView debutLogo = (ImageView) findViewById(ViewIds.debut_logo);

        String channel = PhoneUtils.getMetaData(this, "UMENG_CHANNEL");
        // The debut logo is shown for this one distribution channel only.
        if ("channel_7".equalsIgnoreCase(channel)) {
            debutLogo.setVisibility(View.VISIBLE);
        }
        // 获取外部调用参数
        if (startUri != null && "openFolder".equals(startUri.getHost())) {
            targetEmail = Uri.decode(startUri.getQueryParameter("account"));
            targetFolder = Uri.decode(startUri.getQueryParameter("folder"));
            launchParam = Uri.decode(startUri.getQueryParameter("refresh"));
            if (TextUtils.isEmpty(targetFolder)) {
                targetFolder = "INBOX";
            } else {
                if (targetFolder.trim().equals("INBOX")) {
                    MobclickAgent.onEvent(getApplicationContext(), "URL_Inbox");
                    UmsAgent.onEvent(getApplicationContext(), "URL_Inbox");
                }

            }
            if (TextUtils.isEmpty(launchParam)) {
                launchParam = "0";
            }
        }
        // Runs on every launch and sets the same display and sync options on each account. A store
        // URI whose scheme does not start with "imap" (so "imap+ssl" is kept) is rewritten to the
        // IMAP host on port 143, or over SSL on port 993 where the old store used SSL.
        Account[] accounts = AccountManager.getInstance(this).getAccounts();
        if (accounts != null) {
            for (int i = 0, len = accounts.length; i < len; i++) {
                accounts[i].setArchiveEnabled(true);
                accounts[i].setDisplayCount(-1);
                accounts[i].setFolderDisplayMode(Account.FolderMode.FIRST_CLASS);
                accounts[i].setArchiveFolderName("存档邮件夹");
                accounts[i].setSyncLevel(2);
                URI newUri = null;
                URI uri = URI.create(accounts[i].getStoreUri());
                String scheme = uri.getScheme();
                // 非 IMAP 账户迁移到 IMAP 服务器
                if (!scheme.startsWith("imap")) {
                    // The existing user info is kept, with PLAIN: put in front of it.
                    String user = "PLAIN:" + uri.getUserInfo();
                    try {
                        boolean ssl = scheme.contains("+ssl");
                        newUri = new URI(ssl ? "imap+ssl" : "imap", user, "imap.mail.example", ssl ? 993 : 143, "/", null, null);
                        accounts[i].setIncomingUri(newUri.toString());
                        accounts[i].setMaxMessageCount(25);
                        accounts[i].setDisplayCount(7);
                        accounts[i].setChipColor(0xffd5d5d5);
                        accounts[i].setSyncLevel(3);
                        // The local store is rebuilt and the folders are refreshed for the new
                        // server before the account is saved; only migrated accounts are saved in
                        // this loop.
                        accounts[i].getLocalStore().recreate();
                        MessageController.getInstance(getApplication()).refreshFolders(accounts[i], true, null);
                        accounts[i].save(AccountManager.getInstance(this));
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    } catch (UnavailableStorageException e) {
                        e.printStackTrace();
                    } catch (MessagingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        createConfirmDialog();
        // At most one dialog opens here, and the start confirmation takes precedence over the
        // agreement page. With neither flag set, startMain waits for the first window focus.
        if (MailCorpApp.startConfirm) {
            showConfirmDialog();
        } else if (MailCorpApp.showAgreementPage) {
            showAgreement();
        }


        app = (MailCorpApp) getApplication();
        if (app != null) {
            app.setBackgroundMode(false);
            MailCorpApp.messageHeaderEnabled = true;
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onDestroy() {
        // Set first, so any later tryStartAccountCheck does nothing.
        destroyed = true;

        super.onDestroy();

        // Cancelling the manager and detaching its listener keeps upgrade callbacks from reaching
        // this destroyed activity.
        if (this.upgradeManager != null) {
            this.upgradeManager.cancel();
            this.upgradeManager.setListener(null);
            this.upgradeManager = null;
        }
        this.upgradeInfo = null;

        if (this.upgradeDialog != null) {
            this.upgradeDialog.dismiss();
            this.upgradeDialog = null;
        }
        if (this.downloadDialog != null) {
            this.downloadDialog.dismiss();
        }

        dialogShowing = false;
        if (this.backgroundAnimator != null) {
            this.backgroundAnimator.cancel();
            this.backgroundAnimator = null;
        }
        if (this.zoomAnimation != null) {
            this.zoomAnimation = null;
        }


    }

    @Override
    protected void onPause() {
        // While paused no account check is posted; onResume tries again.
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        setAppFlag(false);
        super.onResume();
        // Rebuilds the progress updater that onStop dropped, if upgrade info is still held.
        if (this.upgradeInfo != null && this.progressUpdater == null)
            showUpgradeInfo();

        paused = false;
        // Retries any account check that was held back while the activity was paused.
        tryStartAccountCheck();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (this.progressUpdater != null) {
            this.handler.removeCallbacks(this.progressUpdater);
            this.progressUpdater = null;
        }

    }

    @Override
    @TargetApi(11)
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Only the first focus gain starts the welcome zoom. The background shrinks from 1.5x
            // to normal size over 5000 ms, through ObjectAnimator from API 11 on and through
            // ZoomAnimation on older releases.
            if (!animationStarted) {
                animationStarted = true;
                if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                    PropertyValuesHolder percentX = PropertyValuesHolder.ofFloat("scaleX", 1.5f, 1f);
                    PropertyValuesHolder percentY = PropertyValuesHolder.ofFloat("scaleY", 1.5f, 1f);
                    this.backgroundAnimator = ObjectAnimator.ofPropertyValuesHolder(backgroundView, percentX, percentY).setDuration(5000);
                    this.backgroundAnimator.setInterpolator(new DecelerateInterpolator());
                    this.backgroundAnimator.addListener(new AnimationStateListener(this));
                    this.backgroundAnimator.start();
                } else {
                    this.zoomAnimation = new ZoomAnimation(1.5f, 1.0f, 1.5f, 1.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

                    this.zoomAnimation.setDuration(5000);
                    this.zoomAnimation.setFillAfter(true);
                    this.zoomAnimation.setAnimationListener(new MainAnimationListener(this));
                    this.zoomAnimation.setLooping(false);
                    this.backgroundView.startAnimation(this.zoomAnimation);
                }
            }
            // Focus gains keep calling startMain until it has started an upgrade check, so with no
            // network it runs again on each focus gain.
            if (!this.upgradeChecking)
                startMain();
        }
    }

}
