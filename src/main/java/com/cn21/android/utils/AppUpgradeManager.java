/*
 * Drives an in-app upgrade: checkUpgrade records the installed version, shows a loading dialog and
 * starts UpgradeCheckThread, whose UpgradeCallback routes framework events back into this manager.
 * An available update shows a prompt; once a download starts, setDownloadInfo begins a
 * once-a-second progress poll on the handler, and a finished download opens the package installer
 * and then calls cleanup. Framework callbacks may arrive off the UI thread, so UI changes go
 * through runOnUiThread or the handler. The package-private fields are shared state that the
 * helper runnables and listeners in this package read and write directly.
 */
package com.cn21.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn21.android.frameworks.upgrade.AppUpgradeFramework;
import com.cn21.android.frameworks.upgrade.UpgradeInfo;
import com.cn21.android.frameworks.upgrade.UpgradeResult;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.StyleIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.DialogHelper;
import com.cyrovio.mailapp.activity.LoadingDialog;
import com.fsck.k9.K9;
import com.fsck.k9.Preferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;

public class AppUpgradeManager {
    Activity activity;

    AppUpgradeFramework framework;
    Dialog progressDialog;
    TextView progressText;
    LoadingDialog checkingDialog;
    ProgressBar progressBar;
    /**
     * Handler() binds to the looper of the thread that constructs the manager, so the manager must
     * be built on the UI thread for posted runnables and the progress poll to touch views.
     */
    final Handler handler = new Handler();
    /**
     * Non-null while a download is reported; its sizes feed the progress poll, and it gates
     * startProgressUpdates and resumeProgressUpdates.
     */
    UpgradeInfo downloadInfo;
    /**
     * The single poll runnable instance; keeping it lets stopProgressUpdates remove its pending
     * repost, and null means no poll is running.
     */
    private Runnable progressRunnable = null;
    Dialog forceDialog = null;
    Dialog updateDialog = null;
    private Runnable updateRunnable;
    View view = null;
    CheckBox checkBox = null;
    K9 accountSettings=null;

    public AppUpgradeManager(Activity activity1) {
        updateRunnable = null;
        activity = activity1;
    }

    public void checkUpgrade()
    {
        PackageInfo packageinfo = null;
        try
        {
            packageinfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        }
        catch(PackageManager.NameNotFoundException namenotfoundexception)
        {
            namenotfoundexception.printStackTrace();
        }
        if(packageinfo != null)
        {
            int i = packageinfo.versionCode;
            long l = (new Date()).getTime();
            // Only a new versionCode resets firstUseTime to now, so the stored time marks the
            // first run of the current version.
            if(MailCorpApp.lastAppVersionCode != i)
            {
                MailCorpApp.lastAppVersionCode = i;
                MailCorpApp.firstUseTime = l;
                MailCorpApp.saveToPreferences(Preferences.getPreferences(activity).getPreferences().edit());
            }
        }

        // Without network nothing is shown and the framework is not created.
        if(PhoneUtils.isNetworkAvailable(activity))
        {
            checkingDialog = DialogHelper.createLoadingDialog(activity, "检查更新中,请稍候...");
            checkingDialog.setOnCancelListener(new DismissOnCancelListener(this));
            // The framework is created before the thread starts, because the thread uses it at
            // once.
            framework = new AppUpgradeFramework(activity);
            (new UpgradeCheckThread(this)).start();
        }
    }

    public void stopProgressUpdates()
    {
        if(progressRunnable != null && handler != null)
        {
            handler.removeCallbacks(progressRunnable);
            progressRunnable = null;
        }
    }

    public void cleanup()
    {
        // cancelUpgrade runs first, while framework is still set, so the framework is cancelled
        // and its listener detached before the reference is dropped.
        cancelUpgrade();
        framework = null;
        progressDialog = null;
        downloadInfo = null;
        // forceDialog is only dismissed and cleared while it is showing; a hidden one keeps its
        // reference.
        if(forceDialog != null && forceDialog.isShowing())
        {
            forceDialog.dismiss();
            forceDialog = null;
        }
        stopProgressUpdates();
    }

    public void cancelUpgrade()
    {
        if(framework != null)
        {
            framework.cancel();
            framework.setListener(null);
        }
        if(progressDialog != null)
            progressDialog.dismiss();
    }

    public void resumeProgressUpdates()
    {
        if(downloadInfo != null && progressRunnable == null)
            startProgressUpdates();
    }

    /**
     * Uses binary units with two decimals; below 1024 the bare count is returned with no unit. For
     * example, 1536 gives "1.50KB" and 5000000 gives "4.77MB".
     */
    final String formatSize(long l)
    {
        if(l < 1024L)
            return String.valueOf(l);
        if(l < 0x100000L)
            return String.format("%.2fKB", new Object[] {
                Double.valueOf((double)l / 1024D)
            });
        if(l < 0x40000000L)
            return String.format("%.2fMB", new Object[] {
                Double.valueOf((double)l / 1048576D)
            });
        else
            return String.format("%.2fGB", new Object[] {
                Double.valueOf((double)l / 1073741824D)
            });
    }

    void setDownloadInfo(UpgradeInfo upgradeinfo)
    {
        downloadInfo = upgradeinfo;
        startProgressUpdates();
    }

    void onUpgradeInfo(UpgradeResult upgraderesult)
    {
    }

    void onDownloadComplete(File file)
    {
        Log.v("upgrade", "已启动升级包安装");
        handler.post(new InstallApkRunnable(this, file));
    }

    void onUpgradeFailed(Exception exception)
    {
        Log.v("upgrade", "升级流程已停止");
        // A null exception or a user cancel ends silently. A missing file shows the save-path
        // error; any other exception shows the network error and stops the progress poll.
        if(exception != null && !(exception instanceof AppUpgradeFramework.UpUserCancelException))
        {
            if(exception instanceof FileNotFoundException)
                activity.runOnUiThread(new ShowDownloadPathErrorRunnable(this));
            else
            {
                if(!activity.isFinishing())
                    activity.runOnUiThread(new ShowNetworkErrorRunnable(this));
                exception.printStackTrace();
                activity.runOnUiThread(new CleanupRunnable(this));
            }
        }
    }

    final void showUpdatePrompt(UpgradeResult upgraderesult)
    {
        // The update type goes to the dialog runnable: 1 adds a decline button, and 0 makes
        // cancelling the prompt shut the app down.
        int i = upgraderesult.updateType;
        updateRunnable = new ShowUpdateDialogRunnable(this, i, upgraderesult);
        activity.runOnUiThread(updateRunnable);
    }

    final void showNoUpdate()
    {
        Log.v("upgrade", "无需升级");
        activity.runOnUiThread(new LatestVersionRunnable(this));
    }

    final void showLatestVersionToast()
    {
        PhoneUtils.showToast(activity, "已是最新版本", 0);
    }

    final void dismissCheckingDialog()
    {
        DismissCheckingDialogRunnable runnable = new DismissCheckingDialogRunnable(this);
        activity.runOnUiThread(runnable);
    }

    private final void startProgressUpdates()
    {
        // The existing runnable is reused if there is one and is run at once on the UI thread; it
        // then reposts itself every second.
        if(downloadInfo != null)
        {
            if(progressRunnable == null)
                progressRunnable = new ProgressUpdateRunnable(this);
            activity.runOnUiThread(progressRunnable);
        }
    }

    final void showProgressDialog()
    {
        View view1 = activity.getLayoutInflater().inflate(LayoutIds.upgrade_download_progress_dialog, null);
        view1.setVisibility(View.VISIBLE);
        progressBar = (ProgressBar)view1.findViewById(ViewIds.Upgrade_progressBar);
        progressText = (TextView)view1.findViewById(ViewIds.Upgrade_dateTextView);
        progressDialog = new Dialog(activity, StyleIds.myDialog);
        progressDialog.setContentView(view1);
        progressDialog.setCanceledOnTouchOutside(false);
        // Cancelable, and the key listener also watches the back key. Because onKey returns false,
        // back still cancels this dialog while a confirm dialog asks whether to stop, and that
        // dialog's listeners show this one again.
        progressDialog.setCancelable(true);
        progressDialog.setOnKeyListener(new UpgradeKeyListener(this));
        progressDialog.show();
    }


}
