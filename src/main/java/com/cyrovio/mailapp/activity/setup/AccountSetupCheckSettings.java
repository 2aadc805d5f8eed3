/*
 * Checks a new account's settings on a background thread before the account is kept. startCheck
 * registers the task with the activity's helper and queues it on the app's IO executor; run then
 * resolves mapped accounts for corporate and "@189" addresses, rejects duplicates, checks the
 * receiving store and the sending transport, and finally refreshes folders and syncs the inbox.
 * Failures go to small Runnables on the UI thread that show a dialog or toast, may delete the
 * account, and report through SetupCheckCallback. cancel sets a flag that run polls between steps.
 */
package com.cyrovio.mailapp.activity.setup;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.cn21.android.util.CancellableTask2;
import com.cn21.android.utils.AccountUtils;
import com.cyrovio.mailapp.FeatureFlags;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.activity.DialogHelper;
import com.cyrovio.mailapp.activity.K9Activity;
import com.cyrovio.mailapp.corpmailapi.CorpMailApi;
import com.fsck.k9.Account;
import com.fsck.k9.controller.MessagingListener;
import com.fsck.k9.mail.AuthenticationFailedException;
import com.fsck.k9.mail.CertificateValidationException;
import com.fsck.k9.mail.Folder;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Transport;
import com.fsck.k9.mail.store.UnavailableStorageException;

/**
 * Checks the given settings to make sure that they can be used to send and receive mail.
 */
public class AccountSetupCheckSettings implements CancellableTask2
{
    /**
     * Handler() binds to the looper of the thread that constructs this object, so postFailure runs
     * showFailure on that thread.
     */
    private Handler handler = new Handler();

    Activity activity;

    Account account;
    SetupCheckCallback callback;

    boolean initialState = true;
    boolean finished = true;
    /**
     * Written by cancel and read by isCancelled, both synchronized on this, so a cancel from the
     * UI thread is seen by the worker thread.
     */
    boolean cancelled = false;

    // variable that indicate whether the account will be deleted
    // when checking credentials failed
    boolean deleteOnFailure = false;
    
    /**
     * When true, run first looks up an organisation account through mailApi, and
     * AuthFailedRunnable uses the password message and also calls onFailure(1).
     */
    boolean isCorpAccount = false;

    /**
     * Created on first use in run, with a null account.
     */
    CorpMailApi mailApi;
    public boolean isCancelled()
    {
        synchronized(this)
        {
            return cancelled;
        }
    }
    @Override
    public void cancel()
    {
        synchronized(this)
        {
            cancelled = true;
        }
    }
    
    /**
     * Does nothing once cancelled; otherwise deletes the account when deleteOnFailure is set and
     * shows a dialog built from the message format resource and args. Confirming calls onError via
     * ConfirmDialogListener, and cancelling does the same via SettingsCancelListener.
     */
    void showFailure(final int message, final Object... args)
    {
        if (!isCancelled())
        {            
            if (deleteOnFailure)
            {
                deleteAccount(account);
            }

            //设置失败对话框
            final Dialog dialog = DialogHelper.showDialog(activity, activity.getString(StringRes.account_setup_failed_dlg_title),
                    activity.getString(message, args),
                    activity.getString(StringRes.account_setup_failed_dlg_edit_details_action),
                    null , new ConfirmDialogListener(this));
            dialog.setOnCancelListener(new SettingsCancelListener(this));
        }
    }

    /**
     * account.getLocalStore().delete() runs first; if it throws a storage or messaging exception the error is
     * logged and the account is still removed from preferences.
     */
    void deleteAccount(final Account account)
    {
        if (deleteOnFailure)
        {
            if (account != null)
            {
                try
                {
                    account.getLocalStore().delete();
                }
                catch (UnavailableStorageException use)
                {
                    Log.e("k9", "Error while deleting account store", use);
                }
                catch (MessagingException me)
                {
                    Log.e("k9", "Error while deleting account store", me);
                }
                com.fsck.k9.Preferences.getPreferences(activity).deleteAccount(account);
            }
        }
    }

    /**
     * Lets other threads show a failure: showFailure runs later on the handler's thread with the
     * same resource and arguments.
     */
    void postFailure(final int message, final Object... args)
    {
        handler.post(new Runnable()
        {
            public void run()
            {
                showFailure(message, args);
            }
        });
    }

    public AccountSetupCheckSettings(Activity activity, final Account account,
            final SetupCheckCallback callback, boolean deleteOnFailure, boolean isCorpAccount)
    {       
        super();
        this.account = account;
        this.callback = callback;
        this.activity = activity;
        this.deleteOnFailure = deleteOnFailure;
        this.isCorpAccount = isCorpAccount;
    }

    /**
     * Returns the task so the caller can cancel it; the casts require the activity to be a
     * K9Activity and its application a MailCorpApp.
     */
    public static CancellableTask2 startCheck(Activity activity, Account account,
            SetupCheckCallback callback, boolean deleteOnFailure, boolean isCorpAccount)
    {
        AccountSetupCheckSettings checkSettings = new AccountSetupCheckSettings(activity, account,
                callback, deleteOnFailure, isCorpAccount);

        ((K9Activity)activity).getUtilHelper().addTask(checkSettings);
        ((MailCorpApp)activity.getApplication()).getIoExecutor().execute(checkSettings);

        return checkSettings;
    }

    @Override
    public void run()
    {
        long t1 = System.currentTimeMillis();
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        try
        {
            // If the activity is finishing or the task was cancelled, run returns before any
            // lookup and no callback is made.
            if(activity.isFinishing() || isCancelled()) return;

            final String username = account.getEmail();
            if(isCorpAccount){
                if(mailApi == null) mailApi = CorpMailApi.create((Account) null);
                String orgUser = null;
                try
                {
                    // Any exception from the lookup goes to CheckErrorRunnable and ends the check.
                    orgUser = mailApi.fetchEmailAccount(username);
                }
                catch (Exception e)
                {
                    activity.runOnUiThread(new CheckErrorRunnable(this, e));
                    return;
                }

                if(TextUtils.isEmpty(orgUser)){
                    activity.runOnUiThread(new InvalidAccountRunnable(this));
                    return;
                }

                // The mapping is saved before the duplicate scan below.
                AccountUtils.saveMappedAccount(activity.getApplicationContext(), username, orgUser);

                boolean userDup = false;
                boolean orgDup = false;
                Account[] accounts = com.fsck.k9.Preferences.getPreferences(activity).getAccounts();
                if(accounts != null && accounts.length > 0){
                    // Other stored accounts are scanned, skipping any with this same address: one
                    // whose email is orgUser sets userDup, one whose saved mapping is orgUser sets
                    // orgDup, and the first hit ends the scan, so at most one flag is set.
                    for(Account a : accounts){
                        if(username.equals(a.getEmail())) continue;
                        if(a.getEmail().equals(orgUser)){
                            userDup = true;
                            break;
                        }else if(orgUser.equals(AccountUtils.getMappedAccount(activity, a.getEmail()))){
                            orgDup = true;
                            break;
                        }
                    }
                }

                // Each flag has its own UI-thread Runnable, and either one ends the check.
                if(orgDup){
                    activity.runOnUiThread(new AccountExistsRunnable(this));
                    return;
                }else if(userDup){
                    activity.runOnUiThread(new PrimaryAccountLoginRunnable(this));
                    return;
                }
            }
            // Addresses containing "@189" need a mapped primary account too; this is not an else
            // branch, so a corporate account that passed the block above is checked here as well.
            if (username.contains("@189")) {
                String primaryUser =
                        AccountUtils.getMappedAccount(activity.getApplicationContext(), username);

                // The saved mapping is used when present; the remote lookup runs only when none is
                // saved.
                if(TextUtils.isEmpty(primaryUser)){
                    try
                    {
                        primaryUser = AccountUtils.fetchMappedAccount(username);
                    }
                    catch(Exception e){
                        // A failed remote lookup ends the check via ServiceBusyRunnable,
                        // separately from the empty-result case below.
                        activity.runOnUiThread(new ServiceBusyRunnable(this));
                        return;
                    }
                }

                if(TextUtils.isEmpty(primaryUser)){
                    activity.runOnUiThread(new InvalidEmailRunnable(this));
                    return;
                }

                AccountUtils.saveMappedAccount(activity.getApplicationContext(), username, primaryUser);

                // Same scan as the corporate one, keyed on primaryUser; DuplicateAccountRunnable
                // and AlreadyLoggedInRunnable report the two cases.
                boolean userDup = false;
                boolean orgDup = false;
                Account[] accounts = com.fsck.k9.Preferences.getPreferences(activity).getAccounts();
                if(accounts != null && accounts.length > 0){
                    for(Account a : accounts){
                        if(username.equals(a.getEmail())) continue;
                        if(a.getEmail().equals(primaryUser)){
                            userDup = true;
                            break;
                        }else if(primaryUser.equals(AccountUtils.getMappedAccount(activity, a.getEmail()))){
                            orgDup = true;
                            break;
                        }
                    }
                }

                if(orgDup){
                    activity.runOnUiThread(new DuplicateAccountRunnable(this));
                    return;
                }else if(userDup){
                    activity.runOnUiThread(new AlreadyLoggedInRunnable(this));
                    return;
                }
            }

            MailCorpApp.statReporter.setUser(username);
            // Any exception here or from the transport below skips the rest of the try block and
            // is sorted by the catch clauses at the end of run.
            account.getRemoteStore().checkSettings();

            if(isCancelled()) return;

            Transport transport = Transport.getInstance(account);
            // Closing before opening means open starts from a closed transport; the final close
            // releases the test connection.
            transport.close();
            transport.open();
            transport.close();
   
            if (isCancelled())
            {
                return;
            }
            // The check succeeded, attempt to create the account
            com.fsck.k9.controller.MessagingController.getInstance(activity.getApplication()).refreshFolders(account, true, null);

            // 创建账户的时候, 就进行一次收信
            com.fsck.k9.controller.MessagingController.getInstance(activity.getApplication()).synchronizeMailbox(account, account.getInboxFolderName(),
                    (MessagingListener)null, (Folder)null);
            // Uses getUsername, not getEmail as above; with the bill-folder flag on, a "@189"
            // username also gets one sync of the folder named "我的账单".
            if(FeatureFlags.isBillFolderEnabled()&&account.getUsername().contains("@189"))
            {
                //收一次订阅
                com.fsck.k9.controller.MessagingController.getInstance(activity.getApplication()).synchronizeMailbox(account, "我的账单",
                        (MessagingListener)null, (Folder)null);
            }

            // A cancel arriving after the checks passed and folders synced is reported as onError;
            // otherwise onComplete reports success.
            if (isCancelled())
            {
                callback.onError();
            }
            else
            {
                callback.onComplete();
            }
            long t2 = System.currentTimeMillis();
            // Prints elapsed milliseconds of the successful path, e.g. t1 = 1000 and t2 = 4500
            // print 3500.
            System.out.println("createAccount : " + (t2 - t1));
        }
        catch (final AuthenticationFailedException afe)
        {
            // Caught before the general Throwable clause so authentication failures get their own
            // message.
            Log.e("k9", "Error while testing settings", afe);
            activity.runOnUiThread(new AuthFailedRunnable(this, afe));
        }
        catch (CertificateValidationException cve)
        {
            Log.e("k9", "Error while testing settings", cve);
            activity.runOnUiThread(new CertificateErrorRunnable(this, cve));
        }
        catch (Throwable t)
        {
            Log.e("k9", "Error while testing settings", t);
            // Every other Throwable, including runtime errors from the lookups and sync calls, is
            // shown as a server error with its message.
            activity.runOnUiThread(new ServerErrorRunnable(this, t));
        }
    }
}
