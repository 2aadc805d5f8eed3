/*
 * Screen for backing up phone contacts for one mail account. onCreate picks the account, then
 * initViews shows the last backup time stored for that account and builds one dialog that is
 * reused in three states: a confirmation with two choice buttons, a progress view, and a result
 * view with a success or failure image. fillContact turns raw contact fields into a ContactInfo,
 * and updateLastImportTime records a finished backup in shared preferences. Button and dialog
 * events go to separate listener classes that receive this activity.
 */
package com.cyrovio.mailapp.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.mailcontact.ContactInfo;
import com.cyrovio.mailapp.util.AccountFinder;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.cn21.android.utils.PhoneUtils;
import com.fsck.k9.AccountManager;
import com.fsck.k9.Account;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LocalContactImportActivity extends K9Activity{
    NavigationActionBar actionBar;
    private View lastImportView;
    protected String lastImportTime;
    private TextView lastImportTimeView;
    private ProgressBar progressBar;
    private ImageView resultImage;
    private TextView messageView;
    private AlertDialog dialog;
    private View dialogView;
    private View dialogTitle;
    private View dialogActionView;
    private View coverActionView;
    private Button importButton;
    private Button coverButton;
    private Button uncoverButton;
    private Button resultButton;
    /**
     * Must be set before initViews runs, since the last-import lookup keys preferences by this
     * account's UUID.
     */
    public Account account;

    private void initViews() {
        actionBar = (NavigationActionBar) findViewById(ViewIds.navigation_bar);
        actionBar.setNavText("手机通讯录备份");
        actionBar.getBackBtn().setOnClickListener(new NavBackClickListener(this));

        importButton = (Button) findViewById(ViewIds.localcontact_import_action);
        importButton.setOnClickListener(new ImportClickListener(this));

        lastImportView = findViewById(ViewIds.last_import_view);
        lastImportTimeView = (TextView) findViewById(ViewIds.last_import_time);
        lastImportTime = getLastImportTime();
        // "noImport" is the preference default, so an account with no saved backup time hides the
        // last-import row.
        if (lastImportTime.equals("noImport")) {
            lastImportView.setVisibility(View.GONE);
        } else {
            lastImportView.setVisibility(View.VISIBLE);
            lastImportTimeView.setText(lastImportTime);
        }

        // The dialog is built once here; showCoverConfirm, showBackingUp and showResult only
        // toggle its parts and show it again.
        initDialog();
    }

    /**
     * Result state: the title, the confirm buttons and the progress bar are hidden, and the
     * message shows with a success or failure image and the result button.
     */
    protected void showResult(boolean importResult, String result) {
        dialogTitle.setVisibility(View.GONE);
        dialogActionView.setVisibility(View.VISIBLE);
        coverActionView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        resultImage.setVisibility(View.VISIBLE);
        resultButton.setVisibility(View.VISIBLE);
        messageView.setText(result);

        if (importResult) {
            resultImage.setImageResource(DrawableRes.contact_import_success);
        } else {
            resultImage.setImageResource(DrawableRes.contact_import_fail);
        }

        dialog.show();
    }

    /**
     * Returns false, leaving contactInfo untouched, when there is neither an email nor a valid
     * mobile number. Without an email, the mobile is stripped to digits and, if valid, becomes the
     * address with a fixed mail domain appended; e.g. "138-0013-8000" becomes "13800138000" before
     * the check. A missing display name falls back to the part of the address before '@'. When an
     * email is present, the mobile is stored as given, not stripped.
     */
    public boolean fillContact(ContactInfo contactInfo, String displayName,
                               String email, String mobile, String company_phone, String company, String description) {
        String ownerAddr = email;
        String realName = displayName;

        if (TextUtils.isEmpty(ownerAddr)) {
            if (TextUtils.isEmpty(mobile))
                return false;
            mobile = mobile.replaceAll("\\D", "");
            if (!isValidPhone(mobile))
                return false;
            ownerAddr = mobile + "@189.cn";
        }

        if (TextUtils.isEmpty(realName)) {
            int at = ownerAddr.indexOf('@');
            // An address without '@' is used whole as the name.
            realName = at >= 0 ? ownerAddr.substring(0, at) : ownerAddr;
        }

        contactInfo.setLinkManName(realName);

        ArrayList<String> otherMails = new ArrayList<String>();
        otherMails.add(ownerAddr);
        contactInfo.setMailAddress(otherMails);

        ArrayList<String> gsmList = new ArrayList<String>();
        // A null phone value leaves its list empty rather than holding a null entry; empty strings
        // are still added.
        if (mobile != null)
            gsmList.add(mobile);
        contactInfo.setGsmNumber(gsmList);

        ArrayList<String> telNumber = new ArrayList<String>();
        if (company_phone != null)
            telNumber.add(company_phone);
        contactInfo.setCompanyPhoneNumber(telNumber);
        contactInfo.setCompany(company);
        contactInfo.setDescription(description);

        return true;
    }

    public boolean isValidPhone(String mobile) {
        return PhoneUtils.isValidPhone(mobile);
    }

    /**
     * Reads the per-account key "lastImportTime" plus the account UUID, and returns "noImport"
     * when nothing was saved.
     */
    public String getLastImportTime() {
        AccountManager accountManager = AccountManager.getInstance(this);
        SharedPreferences tmpSp = accountManager.getPreferences();
        return tmpSp.getString("lastImportTime" + account.getUuid(),"noImport");
    }

    public void saveLastImportTime() {
        AccountManager accountManager = AccountManager.getInstance(this);
        SharedPreferences tmpSp = accountManager.getPreferences();
        SharedPreferences.Editor ed = tmpSp.edit();
        ed.putString("lastImportTime" + account.getUuid(), lastImportTime);
        // commit writes the preference to storage synchronously on the calling thread.
        ed.commit();
    }

    /**
     * Formats the current time in the device's default time zone, shows it in the last-import row
     * and persists it. The displayed and stored strings are identical, so getLastImportTime can
     * show the stored value as is.
     */
    public void updateLastImportTime() {
        Date date=new Date(System.currentTimeMillis());
        lastImportTime = new SimpleDateFormat("yyyy年MM月dd日  HH:mm").format(date);
        lastImportView.setVisibility(View.VISIBLE);
        lastImportTimeView.setText(lastImportTime);
        saveLastImportTime();
    }

    protected void initDialog() {
        dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        dialogView = inflater.inflate(LayoutIds.localcontact_import_dialog, null);

        dialogTitle = dialogView.findViewById(ViewIds.contact_import_dialog_title);
        progressBar = (ProgressBar) dialogView.findViewById(ViewIds.contact_import_dialog_progressbar);
        resultImage = (ImageView) dialogView.findViewById(ViewIds.contact_import_result_image);
        messageView = (TextView) dialogView.findViewById(ViewIds.contact_import_msg);
        dialogActionView = dialogView.findViewById(ViewIds.contact_import_dialog_action_view);
        coverActionView = dialogView.findViewById(ViewIds.contact_import_cover_action);

        coverButton = (Button) dialogView.findViewById(ViewIds.import_cover);
        // The cover and uncover buttons share one listener class and differ only in the boolean
        // passed to it.
        coverButton.setOnClickListener(new ContactBackupClickListener(this, true));

        uncoverButton = (Button) dialogView.findViewById(ViewIds.import_uncover);
        uncoverButton.setOnClickListener(new ContactBackupClickListener(this, false));

        resultButton = (Button) dialogView.findViewById(ViewIds.contact_import_result_view);
        resultButton.setOnClickListener(new ContactImportClickListener(this));

        dialog.setView(dialogView);
        // Touching outside does not dismiss the dialog; a back-key cancel goes to
        // ContactImportCancelListener.
        dialog.setOnCancelListener(new ContactImportCancelListener(this));
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Confirmation state: the title, the two choice buttons and the message are shown, while the
     * progress bar, the image and the result button are hidden.
     */
    protected void showCoverConfirm() {
        dialogTitle.setVisibility(View.VISIBLE);
        dialogActionView.setVisibility(View.VISIBLE);
        coverActionView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        resultImage.setVisibility(View.GONE);
        resultButton.setVisibility(View.GONE);
        messageView.setText("        当云端通讯录存在相同邮箱地址的联系人时，是否覆盖此联系人?");
        dialog.show();
    }

    /**
     * Progress state: the title, the action area and the image are hidden, so only the spinner and
     * the message show.
     */
    protected void showBackingUp() {
        dialogTitle.setVisibility(View.GONE);
        dialogActionView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        resultImage.setVisibility(View.GONE);
        messageView.setText("    正在备份,请稍候...");
        dialog.show();
    }

    /**
     * Dismisses only when the dialog exists and is showing, so repeated calls do nothing.
     */
    protected void dismissDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.localcontact_import_layout);

        // An explicit account id in the intent wins. Otherwise a cloud account is looked up, and
        // the default account is the last fallback.
        String accountId = getIntent().getStringExtra("account");
        if (accountId != null) {
            account = AccountManager.getInstance(getApplicationContext()).getAccount(accountId);
        } else {
            account = AccountFinder.findCloudAccount();
            if (account == null) {
                account = AccountManager.getInstance(getApplicationContext()).getDefaultAccount();
            }
        }

        initViews();
    }
}
