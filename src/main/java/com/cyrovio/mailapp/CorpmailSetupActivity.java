package com.cyrovio.mailapp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.cn21.android.utils.AccountInfoLoader;
import com.cn21.android.utils.AccountUtils;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.activity.DialogHelper;
import com.cyrovio.mailapp.activity.K9Activity;
import com.cyrovio.mailapp.activity.MainFunctionActivity;
import com.cyrovio.mailapp.activity.setup.AccountSetupCheckSettings;
import com.cyrovio.mailapp.corpmailapi.CorpMailApi;
import com.fsck.k9.Account;
import com.fsck.k9.Preferences;

import java.net.URI;
import java.net.URLEncoder;

/**
 * Adds a corporate mailbox: address and password (filled from the operator's account when it has
 * one), optionally the IMAP server, port and SSL; the address must be known to the corporate mail
 * API and the servers must accept the login.
 */
public class CorpmailSetupActivity extends K9Activity {
    Button nextButton;
    EditText accountField;
    EditText passwordField;
    EditText imapServerField;
    private EditText portField;
    private Spinner sslSpinner;
    View advancedSettingsHolder;
    Dialog progressDialog;
    Account account;
    CorpMailApi corpmailSession;
    /** The mobile number bound to the new mailbox ("" when none). */
    String pendingTag = "";
    String savedAccountUuid;
    String focusedFieldName;
    int sslMode = 0;
    /** Which of the operator's stored logins the address came from. */
    int spareCounter = 0;
    boolean autoLoginDone;
    boolean advancedShown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_cormmail_setup);
        accountField = (EditText) findViewById(ViewIds.accountField);
        passwordField = (EditText) findViewById(ViewIds.passwordField);
        imapServerField = (EditText) findViewById(ViewIds.mail_server);
        portField = (EditText) findViewById(ViewIds.mail_server_port);
        advancedSettingsHolder = findViewById(ViewIds.imap_server_layout);
        nextButton = (Button) findViewById(ViewIds.next);
        View.OnFocusChangeListener focus = new FieldFocusListener(this);
        accountField.setOnFocusChangeListener(focus);
        passwordField.setOnFocusChangeListener(focus);
        sslSpinner = (Spinner) findViewById(ViewIds.ssl_type_spinner);
        sslSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                new String[] {"不加密", "SSL"}));
        sslSpinner.setOnItemSelectedListener(new AuthModeSelectListener(this));
        applyPortDefaults();
        findViewById(ViewIds.mail_advance).setOnClickListener(new InputToggleListener(this));
        findViewById(ViewIds.delete_pwd_ibtn).setOnClickListener(new ClearPasswordListener(this));
        nextButton.setOnClickListener(new ProceedClickListener(this));

        AccountInfoLoader loader = new AccountInfoLoader(this, getUtilHelper(), false);
        loader.setListener(new AccountInfoCallback(this));
        getUtilHelper().add(loader.executeOnExecutor(((MailCorpApp) getApplication()).getIoExecutor()));
    }

    void applyPortDefaults() {
        portField.setText(sslMode == 1 ? "993" : "143");
    }

    void applySslSelection() {
        sslSpinner.setSelection(sslMode);
    }

    /** Checks the input, creates the account and starts the check against the servers. */
    @Override
    protected void onPrepareLayout() {
        String email = accountField.getText().toString().trim().toLowerCase();
        String password = passwordField.getText().toString();
        if (!email.contains("@") || TextUtils.isEmpty(password)) {
            PhoneUtils.showToast(this, "请输入完整的邮箱地址和密码");
            return;
        }
        String domain = email.substring(email.indexOf('@') + 1);
        String server = imapServerField.getText().toString().trim();
        if (server.length() == 0) {
            server = "imap." + domain;
        }
        try {
            String user = URLEncoder.encode(email, "UTF-8");
            String pw = URLEncoder.encode(password, "UTF-8");
            String ssl = sslMode == 1 ? "+ssl" : "";
            account = Preferences.getPreferences(this).newAccount();
            ((CorpAccount) account).setCorpMail(true);
            account.setEmail(email);
            account.setDescription(email);
            account.setName(email.substring(0, email.indexOf('@')));
            account.setIncomingUri(new URI("imap" + ssl, "PLAIN:" + user + ":" + pw, server,
                    Integer.parseInt(portField.getText().toString().trim()), "/", null, null).toString());
            account.setOutgoingUri(new URI("smtp" + ssl, user + ":" + pw + ":AUTOMATIC", "smtp." + domain,
                    sslMode == 1 ? 465 : 25, null, null, null).toString());
            account.setUsername(email.substring(0, email.indexOf('@')));
            account.setInboxFolderName("INBOX");
            account.setAutoExpandFolder("INBOX");
            account.setDraftsFolderName(getString(StringRes.special_mailbox_name_drafts));
            account.setSentFolderName(getString(StringRes.special_mailbox_name_sent));
            account.setTrashFolderName(getString(StringRes.special_mailbox_name_trash));
            account.setSignature(getString(StringRes.default_signature));
            account.setSyncEnabled(true);
            account.setNotifyNewMail(true);
            account.setPollFrequency(10);
        } catch (Exception e) {
            if (account != null) {
                Preferences.getPreferences(this).deleteAccount(account);
                account = null;
            }
            imapServerField.setError("无效的设置");
            advancedSettingsHolder.setVisibility(View.VISIBLE);
            advancedShown = true;
            return;
        }
        savedAccountUuid = account.getUuid();
        nextButton.setClickable(false);
        AccountSetupCheckSettings check = new AccountSetupCheckSettings(this, account, new SetupCallbackImpl(this), false, true);
        progressDialog = DialogHelper.showLoadingDialog(this, "正在验证...");
        progressDialog.setOnCancelListener(new CheckCancelListener(this, check));
        getUtilHelper().addTask(check);
        ((MailCorpApp) getApplication()).getIoExecutor().execute(check);
    }

    /** The end of the check: OK keeps the account and opens it, anything else removes it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (account == null) {
            return;
        }
        Preferences preferences = Preferences.getPreferences(this);
        if (resultCode == RESULT_OK) {
            account.save(preferences);
            MailCorpApp.setServicesEnabled(this);
            Account defaultAccount = preferences.getDefaultAccount();
            MailCorpApp.reportManager.reportLogin(account.getEmail(), defaultAccount == null ? "" : defaultAccount.getEmail(),
                    AccountUtils.getCorpName(this, account.getEmail()));
            new TokenSaveCallback(this).onResult(pendingTag);
            MainFunctionActivity.start(this, account, account.getAutoExpandFolderName());
            finish();
        } else {
            try {
                account.getLocalStore().delete();
            } catch (Exception e) {
            }
            preferences.deleteAccount(account);
            account = null;
        }
    }
}
