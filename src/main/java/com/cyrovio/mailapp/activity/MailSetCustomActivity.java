/*
 * Lets the user add a mail account by typing an address, password and IMAP/SMTP servers, edit a
 * stored account's nickname, signature, servers and avatar, or re-enter a password to confirm an
 * address for a lost gesture lock. onCreate reads the launching intent and picks one of these
 * modes, filling the form from a mailbox preset, from the stored account or from fixed defaults.
 * Saving builds IMAP and SMTP URIs from the fields, stores them on the account and runs an
 * AccountSetupCheckSettings task on the app's IO executor. onActivityResult keeps or deletes the
 * account under request code 0 depending on the result code, and handles camera, gallery and crop
 * results for the avatar.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cn21.android.utils.AccountUtils;
import com.cn21.android.utils.BitmapUtils;
import com.cn21.android.utils.Login189Task;
import com.cn21.android.utils.MailboxConfig;
import com.cn21.android.utils.MailboxConfigs;
import com.cn21.android.utils.PhoneUtils;
import com.cn21.android.utils.PhotoUtils;
import com.cn21.android.utils.TextLengthUtils;
import com.cyrovio.mailapp.CorpAccount;
import com.cyrovio.mailapp.FeatureFlags;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.R;
import com.cyrovio.mailapp.activity.setup.AccountSetupCheckSettings;
import com.cyrovio.mailapp.activity.setup.SetupCheckCallback;
import com.cyrovio.mailapp.cache.AvatarCache;
import com.cyrovio.mailapp.corpmailapi.CorpMailApi;
import com.cyrovio.mailapp.service.LogoLoadTask;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.fsck.k9.Account;
import com.fsck.k9.EmailAddressValidator;
import com.fsck.k9.K9;
import com.fsck.k9.Preferences;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.store.UnavailableStorageException;
import com.fsck.k9.service.MailService;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Implements OnFocusChangeListener so that one onFocusChange method serves every form field
 * registered in onCreate.
 */
public class MailSetCustomActivity extends K9Activity implements View.OnFocusChangeListener {
    /**
     * Opens the screen in edit mode: the uuid goes into the "account" extra, which onCreate reads
     * into accountUuid and which makes it call loadExistingAccount.
     */
    public static void startForAccount(Context context, String uuid) {
        Intent intent = new Intent(context, MailSetCustomActivity.class);
        intent.putExtra("account", uuid);
        context.startActivity(intent);
    }

    /**
     * Opens the screen to check an email password for a lost gesture lock. The context is cast to
     * Activity, so the caller must be one. It receives RESULT_OK under request code 10 once
     * initFormats finds that the typed password equals the password passed here.
     */
    public static void startForGestureLock(Context c, String userName, String password, boolean isLock) {
        Intent i = new Intent(c, MailSetCustomActivity.class);
        i.putExtra("gesture_lock_email", userName);
        i.putExtra("gesture_lock_password", password);
        i.putExtra("gesture_lock_lost", isLock);
        ((Activity)c).startActivityForResult(i, 10);
    }

    Spinner sslTypeSpinner;
    TextView accountEmailView;
    EditText serverEdit;
    EditText serverPortEdit;
    EditText smtpServerEdit;
    EditText smtpPortEdit;
    EditText userEdit;
    EditText passwordEdit;
    EditText nameEdit;
    EditText signatureEdit;
    ImageButton deletePasswordButton;
    View advancedHolder;
    Button advancedButton;
    Button saveButton;
    Button cancelButton;
    Button commitButton;
    /**
     * Mirrors whether advancedHolder is shown. The advanced button toggles on it, and
     * configureImap and configureSmtp set it when they reveal the form to show an error.
     */
    boolean isFormVisible;
    /**
     * Index into the list from MailboxConfigs.load, or -1 when the extra is absent. Index 0 marks
     * the new account as corp mail in onPrepareLayout and keeps the telecom login button visible.
     */
    int mailboxId;
    /**
     * Lowercased, trimmed text of the email box before its latest edit, or the preset's address.
     * validateInput puts it back into the box when the typed address is rejected, and it survives
     * recreation under "OLD_USERNAME".
     */
    String oldUserName;
    NavigationActionBar titleBar;

    /**
     * True only for a free-form add, with no uuid and no mailbox index; only then is inputWatcher
     * attached to the email box.
     */
    boolean isNewAccount = false;

    /**
     * Null means an account is being added; non-null selects edit mode both in onCreate and in
     * onActivityResult.
     */
    String accountUuid = null;
    /**
     * In add mode it is created in onPrepareLayout; in edit mode it is loaded by uuid.
     * onRestoreInstanceState can bring it back from the saved uuid.
     */
    Account account = null;

    private final int flags = 0;

    String cachedEmail;
    String cachedPassword;

    View setupLayout;
    View loginLayout;
    View imapServerLayout;
    View imapPortLayout;
    View smtpServerLayout;
    View smtpPortLayout;
    View nicknameLayout;
    View signatureLayout;
    private View removeAccountLayout;
    private View userHeaderLayout;
    private View userBaseLayout;
    private View bottomBarLayout;
    private View phoneBindLayout;
    private TextView phoneBindText;

    private ImageView avatarImage;
    private ImageView changeIconImage;

    File avatarFile = null;
    private Intent composeIntent; // 记录写信的Intent,添加成功后返回来的时候用到
    private boolean fromMessageCompose;
    String emailAccount;
    String boundMobile = "";
    private Bitmap avatarBitmap = null;
    private boolean saveBitmap = false;

    private AvatarCache resources = null;
    /**
     * When true, the save button runs initFormats instead of onPrepareLayout, and onCreate turns
     * the form into a password check.
     */
    boolean gestureLockLost = false;
    private String gestureLockEmail;
    private String gestureLockPassword;

    AsyncLoadTask<Void, Void, String> loadTask;
    /**
     * Set when a corp-mail account is being added (mailbox index 0) and passed to
     * AccountSetupCheckSettings as its last argument.
     */
    private boolean isCreating = false;
    /**
     * Created lazily on the first duplicate check in validateInput and reused afterwards.
     */
    CorpMailApi corpMailApi = null;

    /**
     * typeNone and typeSsl equal the positions of the two spinner entries, so onItemSelected can
     * store the position directly in securityType.
     */
    private final int typeNone = 0;
    private final int typeSsl = 1;
    /**
     * Ports from the chosen mailbox preset, used by applyPortDefaults for the no-security case.
     * Null falls back to 143 and 25, and inputWatcher resets both to null when it clears the
     * server fields.
     */
    private String defaultImapPort;
    private String defaultSmtpPort;
    int securityType = typeNone;

    /**
     * applyAccountDefaults uses this to choose the incoming protocol and push setting; sourcePop
     * also sends an analytics event after a successful add.
     */
    private final int sourceAdd = 0;
    private final int sourcePop = 1;
    int sourceType = sourceAdd;

    /**
     * Time of the previous change in the email box, in milliseconds, used by inputWatcher to
     * detect a pause between edits.
     */
    private long lastTime = 0;
    private boolean hasDirtyInput = false;
    /**
     * Set to "mail_setuser" when the email box gains focus; onFocusChange does not reset it when
     * focus leaves.
     */
    String focusedField = null;
    /**
     * loadingDialog is shown while an account check runs; progressDialog is managed by
     * showProgress and dismissProgress.
     */
    LoadingDialog loadingDialog;
    LoadingDialog progressDialog;


    /**
     * Watches the email box of a free-form add. When the user edits a complete address after a
     * pause while any of the four server fields is empty, all four are cleared and the preset
     * ports are dropped. With all four filled, nothing is cleared. Only beforeTextChanged does
     * work.
     */
    private TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // mail edit box lost focus, we do nothing;
            if (!userEdit.isFocused()) {
                return;
            }
            long timeNow = System.currentTimeMillis();

            int server1 = String.valueOf(serverEdit.getText()).length();
            int server2 = String.valueOf(serverPortEdit.getText()).length();
            int server3 = String.valueOf(smtpServerEdit.getText()).length();
            int server4 = String.valueOf(smtpPortEdit.getText()).length();
            // The gap is cut to whole seconds before the comparison, so it must reach 2000 ms:
            // 1999 ms gives 1 and is skipped, 2000 ms gives 2 and clears. The address tested is
            // the text before this change, lowercased and trimmed.
            if ((timeNow - lastTime) / 1000L > 1
                    && new EmailAddressValidator().isValidAddressOnly(s.toString().trim().toLowerCase())
                    && (server1 == 0 || server2 == 0 || server3 == 0 || server4 == 0)) {

                serverEdit.setText("");
                serverPortEdit.setText("");
                smtpServerEdit.setText("");
                smtpPortEdit.setText("");

                defaultImapPort = defaultSmtpPort = null;
            }
            // Records the text as it was before the change, so oldUserName lags one edit behind
            // what is on screen.
            oldUserName = s.toString().trim().toLowerCase();
            lastTime = timeNow;

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    };

    /**
     * Receives the results of every AccountSetupCheckSettings task started here, both when adding
     * and when editing.
     */
    SetupCheckCallback checkListener = new AccountCheckCallback(this);

    
    /**
     * Builds the delete confirmation. It counts the stored accounts that are corp mail. If the
     * account being removed is corp mail, is the only such account and other accounts exist, the
     * dialog warns that all accounts go and uses DeleteAllAccountsCallback. Example: accounts
     * [corp, other] give num 1 and length 2, so the all-accounts dialog appears. A lone corp
     * account gives length 1, so the single-account dialog appears.
     */
    void onAccountAction(Account account) {
    	MobclickAgent.onEvent(this, "DeleteAccount");
        UmsAgent.onEvent(this, "DeleteAccount");
    	Log.d("mailset", "onAccountAction");
    	
    	Account[] accounts = Preferences.getPreferences(this).getAccounts();
    	
    	int num = 0;
    	for (Account act : accounts) {
    		if (act instanceof CorpAccount && ((CorpAccount) act).getCorpMail()) {
    			num ++;
    		}
    	}
    	// 删除最后一个企业邮帐号时，其他帐号会一并删除
    	if (account instanceof CorpAccount && ((CorpAccount) account).getCorpMail()
    			&& num <= 1 && accounts.length > 1) {
    		DialogHelper.showConfirmDialog(this,
    				getString(R.string.account_delete_dlg_title),
    				"删除该21CN企业邮帐号后其他邮箱账户也将一并删除，您确定删除么?",
    				getString(R.string.okay_action),
    				getString(R.string.cancel_action),
    				new DeleteAllAccountsCallback(this));
    	} else {
    		Log.d("mailset", "dialog ");
    		DialogHelper.showConfirmDialog(this,
    				getString(R.string.account_delete_dlg_title),
    				getString(R.string.account_delete_dlg_instructions_fmt,
    						account.getDescription()),
    				getString(R.string.okay_action),
    				getString(R.string.cancel_action),
    				new DeleteSingleAccountCallback(this, account, accounts));
    	}
    }

    /**
     * Shows a toast for an exception raised while building a new account in onPrepareLayout; the
     * message embeds the exception text.
     */
    private void showSetupError(Exception e) {
        String message = getString(R.string.account_setup_bad_uri, e.getMessage());
        Toast.makeText(getApplication(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Switches the layout to edit mode and fills it from the stored account found by accountUuid.
     */
    private void loadExistingAccount() {
        removeAccountLayout.setVisibility(View.VISIBLE);
        removeAccountLayout.findViewById(R.id.remove_account).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				onAccountAction(account);
			}});
        setupLayout.setVisibility(View.GONE);
        loginLayout.setVisibility(View.GONE);
        userHeaderLayout.setVisibility(View.VISIBLE);
        userBaseLayout.setVisibility(View.VISIBLE);
        bottomBarLayout.setVisibility(View.VISIBLE);
        titleBar.setNavText("编辑帐号");
		
        // The remove-account listener above reads account only when clicked, so it sees the value
        // loaded here.
        account = Preferences.getPreferences(getApplicationContext()).getAccount(accountUuid);

        signatureEdit.setText(account.getSignature());
        String userEmail = account.getEmail().toLowerCase();
        String userName = account.getUsername();
		if (!TextUtils.isEmpty(userName)) {
			// 去掉用户名中的邮箱后缀
			if (-1 != userName.indexOf("@"))
				userName = userName.substring(0, userName.indexOf("@"));
			nameEdit.setText(userName);
			nameEdit.setSelection(userName.length());
		}
		
        accountEmailView.setText(userEmail);
        // The address cannot be changed while editing; validateInput reads it from
        // accountEmailView instead. The password box starts empty because commitChanges takes the
        // stored password.
        userEdit.setEnabled(false);
        passwordEdit.setText("");

    	avatarImage = (ImageView)this.findViewById(R.id.user_avatar_img);
    	changeIconImage = (ImageView)this.findViewById(R.id.change_img_icon);

        URI uri = null;
        URI uriTransport = null;

        // Host and port are read back from the stored incoming and outgoing URIs in the form that
        // configureImap and configureSmtp write.
        try {
            uri = new URI(account.getStoreUri());
        } catch (URISyntaxException use) {
        }

        try {
            uriTransport = new URI(account.getTransportUri());
        } catch (URISyntaxException use) {
        }

        String Username = uri.getHost();
        serverEdit.setText(Username);
        int serverPort = uri.getPort();
        serverPortEdit.setText(serverPort + "");
        String smtpUsername = uriTransport.getHost();
        smtpServerEdit.setText(smtpUsername);
        int smtpServerPort = uriTransport.getPort();
        smtpPortEdit.setText(smtpServerPort + "");
        
        // Port 143 is read as no security and every other port as SSL, so 993 and any custom port
        // both select SSL.
        if (serverPort == 143) {
        	securityType = typeNone;
        	sslTypeSpinner.setSelection(typeNone);
        } else {
        	securityType = typeSsl;
        	sslTypeSpinner.setSelection(typeSsl);
        }
        advancedHolder.setVisibility(View.VISIBLE);
        isFormVisible = true;
        // In edit mode the bottom bar's commit button saves through commitChanges, and its cancel
        // button closes the screen.
        commitButton = (Button) MailSetCustomActivity.this.findViewById(R.id.mail_commit);
		commitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				commitChanges();
			}
			
		});
        
        cancelButton = (Button) MailSetCustomActivity.this.findViewById(R.id.mail_setcancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MailSetCustomActivity.this.finish();
			}
			
		});
        String emailKey = account.getEmail();
        String cnName = AccountUtils.getCorpName(this, emailKey);
        if( !TextUtils.isEmpty(cnName) ) {
			emailKey = cnName + emailKey.substring( emailKey.indexOf("@") );
        }

        // The current avatar is shown in the image. avatarFile is where the camera writes a photo,
        // which onActivityResult reads back under request code 1.
        MainActivity.showAccountAvatar(MailSetCustomActivity.this, account, avatarImage);
        avatarFile = PhotoUtils.getCameraFile();

        /*企业邮箱用户才可以修改头像*/
		if (account instanceof CorpAccount && ((CorpAccount) account).getCorpMail()) {
			avatarImage.setOnClickListener(new AvatarClickListener(this));
		} else {
			avatarImage.setOnClickListener(null);
			changeIconImage.setVisibility(View.GONE);
		}
    }

	/**
	 * Fills only the host fields; the ports come from applyPortDefaults, which onCreate calls
	 * afterwards.
	 */
	private void fillDefaultServers() {
		serverEdit.setText("imap.mail.com");
		smtpServerEdit.setText("smtp.mail.com");
	}
	
	/**
	 * Starts a PhoneBindTask on the app's IO executor and keeps it in loadTask.
	 */
	final void startAvatarLoad() {
        loadTask = new PhoneBindTask(this, new CloudClient());
        loadTask.executeOnExecutor(((MailCorpApp) K9.app).getIoExecutor());
    }
	
	@Override
	protected void onPrepareLayout() {
	    //验证输入,通过则保存
	    if ( validateInput( false ) ) {
	        // Disabled so that a second tap cannot start another account; configureImap and
	        // configureSmtp enable it again when they fail.
	        saveButton.setClickable(false);
	        String userEmail = userEdit.getText().toString().trim().toLowerCase();
	        String password = passwordEdit.getText().toString().trim();
	        String imapServer = serverEdit.getText().toString().trim();
	        String imapPort = serverPortEdit.getText().toString().trim();
	        String smtpServer = smtpServerEdit.getText().toString().trim();
	        String smtpPort = smtpPortEdit.getText().toString().trim();
	        // The account is created before it is configured, so each configuration failure below
	        // deletes it again.
	        account = Preferences.getPreferences(this).newAccount();
	        account.setUsername("");
	        account.setEmail(userEmail);
			// Mailbox preset 0 marks the account as corp mail, sets isCreating for the check task
			// and loads its logo on the worker executor.
			if(mailboxId == 0){
				((CorpAccount)account).setCorpMail(true);
				isCreating = true;
				new LogoLoadTask( getUtilHelper(), this, account )
                		.executeOnExecutor( ((MailCorpApp)K9.app).getWorkerExecutor() );
			}
	        try {
	            // The address and password are URL-encoded because they are joined with ":" into
	            // the URI user info. A password "a:b" becomes "a%3Ab", so the split in
	            // onActivityResult still yields three parts.
	            String encodedEmail = URLEncoder.encode(userEmail, "UTF-8");
	            String encodedPassword = URLEncoder.encode(password, "UTF-8");
	            account.setDraftsFolderName(getString(R.string.special_mailbox_name_drafts));
	            account.setTrashFolderName(getString(R.string.special_mailbox_name_trash));
	            account.setSentFolderName(getString(R.string.special_mailbox_name_sent));
	            if (configureImap(encodedEmail, encodedPassword, imapServer, imapPort)) {
	                if (configureSmtp(encodedEmail, encodedPassword, smtpServer, smtpPort)) {
	                    // Runs after the folder names set above, so its trash folder name replaces
	                    // the one from R.string.special_mailbox_name_trash.
	                    applyAccountDefaults(userEmail);
	                    // Saved here only when it is the default account; onActivityResult also
	                    // saves it after a successful result.
	                    if(account.equals( Preferences.getPreferences( this ).getDefaultAccount()) ) {
	                        account.save(Preferences.getPreferences( this ));
	                    }
	                    MailCorpApp.setServicesEnabled(this);
	                    // The check task is registered with the util helper before it is executed
	                    // on the IO executor. Cancelling the loading dialog hands the same task to
	                    // CheckSettingsCancelListener.
	                    AccountSetupCheckSettings cs = new AccountSetupCheckSettings(this, account, checkListener, true, isCreating);
                        loadingDialog = DialogHelper.showLoadingDialog(MailSetCustomActivity.this, "正在登录...");
                        loadingDialog.setOnCancelListener(new CheckSettingsCancelListener(this, cs));

                        getUtilHelper().addTask(cs);
	                    ((MailCorpApp) getApplication()).getIoExecutor().execute(cs);
	                } else {
	                    // Invalid settings, delete the account
	                    Preferences.getPreferences( getApplicationContext() ).deleteAccount( account );
	                }
	            } else {
	                // Invalid settings, delete the account
	                Preferences.getPreferences( getApplicationContext() ).deleteAccount( account );
	            }
	        } catch (Exception use) {
	            // Any other exception on this path, including one from URL encoding, is reported
	            // as a bad setup.
	            showSetupError(use);
	        }
	    }
	}

	protected void applyAccountDefaults(String userEmail) {
		account.setSyncEnabled(true);
		// use the email as description
		account.setDescription(account.getEmail());
		account.setNotifyNewMail(true);
		account.setVibrateEnabled(true);
		account.setMaxMessageAge(25);
		account.setShowPictures(Account.ShowPictures.ALWAYS);
		account.setDeletePolicy("EXPUNGE_IMMEDIATELY");
		account.setAutoExpandFolder("INBOX");
        // sourcePop turns push off and sourceAdd turns it on, each with its own incoming protocol
        // value.
        if (sourceType == sourcePop) {
            account.setIncomingProtocol(0);
            account.setPushEnabled( false );
        } else if (sourceType == sourceAdd) {
            account.setPushEnabled( true );
            account.setIncomingProtocol(1);
        }
        // The folder poll mode follows the account's current folder sync mode.
        if (account.getFolderSyncMode() == 2) {
            account.setFolderPollMode(0);
        } else {
            account.setFolderPollMode(1);
        }
        account.setMessageFormat(Account.MessageFormat.HTML);
		account.setTheme(2);
		account.setSignatureEnabled(true);
		account.setPollFrequency(10);
		account.setFolderDisplayMode(Account.FolderMode.ALL);
		account.setPushMode(Account.FolderMode.ALL);
		account.setSignature(getString(R.string.default_signature));
		account.setSpamFolderName("垃圾箱");
		account.setTrashFolderName("已删除");
		account.setArchiveFolderName("存档邮件夹");
		account.setUsername( userEmail.substring(0, userEmail.contains("@") ? userEmail.indexOf("@") : userEmail.length()) );
	}

	/**
	 * Builds the incoming URI with user info "PLAIN:<email>:<password>" and path "/", using scheme
	 * "imap" for no security and "imap+ssl" for SSL. Example: host imap.example.com, port 993 and
	 * SSL give an imap+ssl URI on that host and port. It also enables all three network types.
	 * With account null, nothing is stored but true is still returned.
	 */
	protected boolean configureImap(String userEmail, String password,
			String imapServer, String imapPort) {
	    try {

            URI uri = null;
            String userinfo = "PLAIN" + ":" + userEmail + ":" + password;
			if (securityType == typeNone) {				

	            uri = new URI("imap", userinfo, imapServer, Integer.parseInt(imapPort), "/", null, null);

			} else if (securityType == typeSsl) {
	            uri = new URI("imap+ssl", userinfo,
	                    imapServer, Integer.parseInt(imapPort), "/", null, null);
			}
            if (account != null) {
               account.setIncomingUri(uri.toString());
                account.setNetworkEnabled("MOBILE", true);
                account.setNetworkEnabled("WIFI", true);
                account.setNetworkEnabled("OTHER", true);
                account.setHideOwnMessages(false);
               
            }
            return true;
	    } catch (Exception e) { 
	        // A non-numeric port from parseInt or a host the URI constructor rejects ends here.
	        // The advanced form is revealed so that the error on the server field can be seen, and
	        // the save button is enabled again.
	        if (advancedHolder.getVisibility() != View.VISIBLE) {
	               advancedHolder.setVisibility(View.VISIBLE);
	               isFormVisible = true;
	        }
	        serverEdit.setError("无效的设置");
	        serverEdit.requestFocus();
	        saveButton.setClickable(true);
	        return false;
	    }
	}

	/**
	 * Gesture-lock check run by the save button. An empty box and a wrong password each show a
	 * toast and keep the screen open. A match returns RESULT_OK to the caller of
	 * startForGestureLock. The comparison uses the untrimmed text, so spaces count.
	 */
	protected void initFormats() {
        //用户点击确认验证
        String input = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(input)) {
            PhoneUtils.showTimedToast(this, "密码不能为空！", Toast.LENGTH_SHORT);
        } else if (!input.equals(gestureLockPassword)) {
            PhoneUtils.showTimedToast(this, "密码输入错误！", Toast.LENGTH_SHORT);
        } else {
            // 确认，返回结果
            setResult(RESULT_OK);
            finish();
        }
	}

    /**
     * Reuses an existing hidden dialog. When none exists, or the existing one is already showing,
     * a new dialog replaces the field. Cancelling it closes the screen.
     */
    public void showProgress(String message) {
        if(progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        } else {
            progressDialog = DialogHelper.showLoadingDialog(this, message);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        }
    }

	/**
	 * Follows the pattern of configureImap for the outgoing URI, with user info
	 * "<email>:<password>:AUTOMATIC", no path, and scheme "smtp" or "smtp+ssl".
	 */
	protected boolean configureSmtp(String userEmail, String password,
			String smtpServer, String smtpPort) {
	    try {

            URI uri = null;
            String userinfo = userEmail + ":" + password + ":" + "AUTOMATIC";
			if (securityType == typeNone) {
	            uri = new URI("smtp", userinfo, smtpServer, Integer.parseInt(smtpPort), null, null, null);
			} else if (securityType == typeSsl) {
	            uri = new URI("smtp+ssl", userinfo,
	                    smtpServer, Integer.parseInt(smtpPort), null, null, null);				
			}

            if (account != null) {
               account.setOutgoingUri(uri.toString());
            }
            return true;
        } catch (Exception e) {
            // The error marks the SMTP server field even when the bad value was the SMTP port.
            if (advancedHolder.getVisibility() != View.VISIBLE) {
                advancedHolder.setVisibility(View.VISIBLE);
                isFormVisible = true;
            }
            smtpServerEdit.setError("无效的设置");
            smtpServerEdit.requestFocus();
            saveButton.setClickable(true);
            return false;
        }
	}
	/**
	 * Returns false at the first failing check after showing a toast, in this order: network,
	 * address, password (only when not editing), IMAP host and port, SMTP host and port, then
	 * duplicates (only when not editing). Fields are only checked for being non-empty here; the
	 * port format is checked later by configureImap and configureSmtp.
	 */
	protected boolean validateInput( boolean editing ) {
        if (AccountUtils.getActiveNetwork(this) == null) {
            PhoneUtils.showToast(this, "无网络连接");
            return false;
        }
        EmailAddressValidator t = new EmailAddressValidator();

        String mail;
        mail = userEdit.getText().toString().trim();
        // 编辑已有帐号时，帐号取自显示的邮箱地址
        if (setupLayout.getVisibility() == View.GONE) {
            mail = accountEmailView.getText().toString().trim();
        }
        if ("".equals(mail)) {
            PhoneUtils.showToast(this, "请输入邮箱帐号");
            userEdit.requestFocus();
            return false;
        } else if (mail.indexOf('@') < 0 || !t.isValidAddressOnly(mail)) {
            PhoneUtils.showToast(this, "邮箱帐号格式不正确");
            userEdit.requestFocus();
            return false;

        }
        //修改登录信息状态下不需要验证密码是否为空
        if (!editing) {
        	if("".equals(passwordEdit.getText().toString().trim())) {
	            PhoneUtils.showToast(this, "请输入密码");
	            return false;
	        }
        }

        if ("".equals(serverEdit.getText().toString().trim())) {
            PhoneUtils.showToast(this, "请输入IMAP邮箱服务器地址");
            serverEdit.requestFocus();
            return false;
        }
        String serverport = serverPortEdit.getText().toString().trim();
        if ("".equals(serverport)) {
            PhoneUtils.showToast(this, "请输入IMAP服务器的端口号");
            serverPortEdit.requestFocus();
            return false;
        }
        if ("".equals(smtpServerEdit.getText().toString().trim())) {
            PhoneUtils.showToast(this, "请输入SMTP服务器地址");
            smtpServerEdit.requestFocus();
            return false;
        }
        String smtpport = smtpPortEdit.getText().toString().trim();
        if ("".equals(smtpport)) {
            PhoneUtils.showToast(this, "请输入SMTP端口号");
            smtpPortEdit.requestFocus();
            return false;
        }

        // 检查帐号是否已经添加过
        if (!editing) {
            Account[] accounts = Preferences.getPreferences( this )
                    .getAccounts();
            String emaillocal = mail.substring(0, mail.indexOf("@"));
            boolean isExisted = false;
            boolean isMainAccount = false;
            if (accounts != null && accounts.length > 0) {
                for (Account account : accounts) {
                    if (account.getEmail().equalsIgnoreCase(mail)) {
                        isExisted = true;
                        break;
                    }
                    String corpEmail = null;
                    if (corpMailApi == null) {
                        corpMailApi = CorpMailApi.create(this.account);
                    }

                    try {
                        corpEmail = corpMailApi.fetchEmailAccount(mail);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (account.getEmail().equals(corpEmail)) {
                        isMainAccount = true;
                        break;
                    }
                }
            }
            if (isExisted) {
                PhoneUtils.showToast(this, "该邮箱帐号已存在");
                // On either rejection, the email box goes back to oldUserName, the password is
                // cleared and focus returns to the address.
                userEdit.setText(oldUserName != null ? oldUserName : "");
                passwordEdit.setText("");
                userEdit.requestFocus();
                return false;
            } else if (isMainAccount) {
                PhoneUtils.showToast(this, "你已经使用主账号登录，请不要重复登录");
                userEdit.setText(oldUserName != null ? oldUserName : "");
                passwordEdit.setText("");
                userEdit.requestFocus();
                return false;
            }
        }

        return true;
  }

	/**
	 * Edit-mode save. validateInput(true) skips the password and duplicate checks. A changed
	 * signature is saved at once through CorpAccount.updateSignature. The server fields are then
	 * rewritten into the account's URIs with the stored password, and a check task starts with a
	 * loading dialog whose cancel goes to ReloadAccountCancelListener.
	 */
	protected void commitChanges() {
		if (validateInput(true)) {
			if (!signatureEdit.getText().toString().equals(account.getSignature())) {
				((CorpAccount) account).updateSignature(signatureEdit.getText().toString());
				account.save(Preferences.getPreferences(this));
			}
            String email = accountEmailView.getText().toString().trim().toLowerCase();
            // loadExistingAccount empties the password box, so the password is taken from the
            // account itself.
            String password = PhoneUtils.getPassword(account);
            String imapServer = serverEdit.getText().toString().trim();
            String imapPort = serverPortEdit.getText().toString().trim();
            String smtpServer = smtpServerEdit.getText().toString().trim();
            String smtpPort = smtpPortEdit.getText().toString().trim();

            try {
                email = URLEncoder.encode(email, "UTF-8");
                password = URLEncoder.encode(password, "UTF-8");
                // configureSmtp runs only if configureImap succeeded, because && stops at the
                // first false.
                if (configureImap(email, password, imapServer, imapPort)
                        && configureSmtp(email, password, smtpServer, smtpPort)) {
                    AccountSetupCheckSettings cs = new AccountSetupCheckSettings(MailSetCustomActivity.this, account, checkListener, false, false);
                    loadingDialog = DialogHelper.showLoadingDialog(MailSetCustomActivity.this, "正在验证...");
                    loadingDialog.setOnCancelListener(new ReloadAccountCancelListener(this, cs));

                    getUtilHelper().addTask(cs);
                    ((MailCorpApp) getApplication()).getIoExecutor().execute(cs);
                }
            } catch (UnsupportedEncodingException e) {
            	e.printStackTrace();
            }
		}
	}

	/**
	 * For no security, preset ports win over 143 and 25; SSL always gives 993 and 465. Example:
	 * with a preset IMAP port of 143, switching to SSL shows 993 and switching back shows 143
	 * again. Called by the spinner listener and at the end of add-mode setup in onCreate.
	 */
	void applyPortDefaults() {
		if (securityType == typeNone) {
			serverPortEdit.setText(defaultImapPort == null ? "143": defaultImapPort);
			smtpPortEdit.setText(defaultSmtpPort == null ? "25": defaultSmtpPort);
		} else if (securityType == typeSsl) {
			serverPortEdit.setText("993");
			smtpPortEdit.setText("465");			
		}
	}

	/**
	 * Moves the spinner to the position matching securityType.
	 */
	void applySecurityDefault() {
		if (securityType == typeNone) {
			sslTypeSpinner.setSelection(typeNone);
		} else if (securityType == typeSsl) {
			sslTypeSpinner.setSelection(typeSsl);
		}
	}

	public void dismissProgress() {
	    if (progressDialog != null && progressDialog.isShowing()) {
	        progressDialog.dismiss();
	    }
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
	    case 0:
			// Edit mode: a good result stores the nickname and signature, then either saves a
			// picked avatar or closes the screen.
			if (accountUuid != null) {
				if (RESULT_OK == resultCode) {
		            if (account != null) {
		                account.setSignature(signatureEdit.getText().toString());
		                account.setUsername(nameEdit.getText().toString());
		                account.save(Preferences.getPreferences( this ));
		            }

		            if (saveBitmap) {
		                saveBitmap = false; // the task ends through this path again
		                new AvatarSaveTask(this, getUtilHelper()).executeOnExecutor(((MailCorpApp) getApplication())
		                        .getWorkerExecutor(), avatarBitmap);
		            } else {
		                finish();
		            }
		        } else {
		        	// After a failed edit, the accounts are reloaded so that account again holds
		        	// what is stored, not the URIs that configureImap and configureSmtp just set
		        	// on it.
		        	Preferences.getPreferences(this).loadAccounts();
		        	account = Preferences.getPreferences(this).getAccount(accountUuid);
		        }
			} else if (RESULT_OK == resultCode) {
        		if(sourceType == sourcePop){
                    MobclickAgent.onEvent(this, "AddPOP");
                    UmsAgent.onEvent(this, "AddPOP");
                }
		        // Successful add: polling is rescheduled before the new account's credentials are
		        // read back.
		        MailService.actionReschedulePoll(MailSetCustomActivity.this, null);
        		String email  = "";
		        if ( account != null ) {
		        	email = account.getEmail();
		        	URI uri = null;
		    		String userName = "";
		    		try {
		    			uri = new URI(account.getStoreUri());
		    		} catch (URISyntaxException use) {}
		    		// The user info has the form written by configureImap,
		    		// "PLAIN:<email>:<password>", so index 1 is the address and index 2 the
		    		// password, each URL-decoded here.
		    		String[] downloadCredentials = uri.getUserInfo().split(":");
		    		if( TextUtils.isEmpty(email) ){
		    			try {
		    				userName = URLDecoder.decode(downloadCredentials[1], "UTF-8");
		    			} catch (UnsupportedEncodingException e) {
		    				userName = email;
		    			}
		    		} else {
		    			userName = email;
		    		}

		    		// Addresses containing "@189" also start Login189Task with the decoded
		    		// credentials when that feature flag is on.
		    		if(userName.contains("@189")){
		    			String password  = "";

		    			try {
		    				password = URLDecoder.decode(downloadCredentials[2], "UTF-8");
		    			} catch (UnsupportedEncodingException e) {
		    				e.printStackTrace();
		    			}
		    			if (FeatureFlags.isComponent189Enabled()) {
		    				new Login189Task(MailSetCustomActivity.this).executeOnExecutor(
			    				((MailCorpApp)getApplicationContext()).getWorkerExecutor(),
			    				new String[] {userName, password});
		    			} 
		    		}
		        }
		        //上报结果
                String fmailEmail = "";
                try{
                    // The default account's address goes into the report; if it cannot be read, an
                    // empty string is sent.
                    fmailEmail= Preferences.getPreferences(getApplicationContext()).getDefaultAccount().getEmail();
                }catch (Exception e){

                }

                String corpName = AccountUtils.getCorpName(MailSetCustomActivity.this, email);

                // Login and account records go to the report manager before the account is saved
                // below.
                MailCorpApp.reportManager.reportLogin(email, fmailEmail, corpName);
                MailCorpApp.reportManager.recordAccount(email, fmailEmail, corpName);
		        if (account != null) {
                    account.save(Preferences.getPreferences(MailSetCustomActivity.this));
		        }
		        //从写信页面进入时，添加后直接回到写信页面
        	    if (fromMessageCompose) {
        	        // When the screen was opened from compose, a new compose screen starts with
        	        // the original intent's action, attachments, text, subject and recipients. The
        	        // break then leaves the switch, so MainFunctionActivity is skipped. With no
        	        // stored compose intent, the flow falls through to MainFunctionActivity.
        	        Intent intent = new Intent(MailSetCustomActivity.this, MessageCompose.class);
        	        if (composeIntent != null) {
        	            String action = composeIntent.getAction();
        	            intent.setAction(action);
        	            if (Intent.ACTION_SEND.equals(action)) {
        	                intent.putExtra(Intent.EXTRA_STREAM,
        	                        (Parcelable) composeIntent
                                            .getParcelableExtra(Intent.EXTRA_STREAM));
        	            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
        	                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, composeIntent
                                    .getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        	            }

        	            intent.putExtra(Intent.EXTRA_TEXT,
        	                    composeIntent.getCharSequenceExtra(Intent.EXTRA_TEXT));
        	            intent.putExtra(Intent.EXTRA_SUBJECT, composeIntent.getStringExtra(Intent.EXTRA_SUBJECT));
        	            intent.putExtra(Intent.EXTRA_EMAIL, composeIntent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        	            intent.putExtra(Intent.EXTRA_CC, composeIntent.getStringArrayExtra(Intent.EXTRA_CC));
        	            intent.putExtra(Intent.EXTRA_BCC, composeIntent.getStringArrayExtra(Intent.EXTRA_BCC));
        	            intent.setData(composeIntent.getData());
        	            startActivity(intent);
                        if (!FeatureFlags.keepsSelectActivity()) {
                            MailSetSelectActivity.finishSelect();
                        }
        	            finish();
        	            break;
        	        }
        	    }
                // Otherwise the main screen opens on the account's auto-expand folder.
                MainFunctionActivity.start(MailSetCustomActivity.this, account, account.getAutoExpandFolderName());
    	        finish();
		    } else {
		    	// A failed add removes the account, also when deleting its store fails.
		    	try {
                    if (account != null) {
                        account.getLocalStore().delete();
                    }
	    		} catch (UnavailableStorageException e) {
	    		} catch (MessagingException e) {
	    		}
	    		// Runs whether or not the store deletion above succeeded.
	    		Preferences.getPreferences( this ).deleteAccount(account);
		    }
			break;
	    case 1:
	    	if(RESULT_OK == resultCode){// 相机
	        	PhotoUtils.startCrop(MailSetCustomActivity.this, Uri.fromFile(avatarFile));
	        }
	    	break;
	    case 2:
            if (resultCode == RESULT_OK) {// 图库
                // A gallery result without data stops here without cropping.
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                PhotoUtils.startCrop(MailSetCustomActivity.this, uri);
            }
	    	break;
	    case 3:
	    	if( RESULT_OK != resultCode ||data == null){
	    		return;
	    	}
	    	// The crop result's "data" extra is resized to 60 dp and shown at once. saveBitmap
	    	// marks it so that the next successful edit result under code 0 saves it.
	    	Bundle extras = data.getExtras();//取出剪切之后的内容
	    	if(extras != null){
	    		saveBitmap = true;
	    		avatarBitmap = (Bitmap) extras.get("data");
	    		avatarBitmap = BitmapUtils.resize(avatarBitmap, PhoneUtils.dipToPx(this, 60.0F));
    			avatarImage.setImageBitmap(avatarBitmap);
	    	}
	    	break;
	    default:
	    	break;
		}
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, false);
        // requestWindowFeature has to run before setContentView, because window features must be
        // requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mail_set_custom);

        composeIntent = (Intent) getIntent().getParcelableExtra("FromMessageComposeIntent");
        fromMessageCompose = getIntent().getBooleanExtra("FromMessageCompose", false);
        titleBar = (NavigationActionBar)findViewById(R.id.mailset_custom_titlebar);
        titleBar.setNavText("添加帐号");
        titleBar.setBackButtonVisible(true);
        
		titleBar.getBackBtn().setOnClickListener(new View.OnClickListener() {
		    @Override
			public void onClick(View v) {   
				finish();
			}
		});
		
        //验证手势密码时会传递如下三个值：
		gestureLockLost = getIntent().getBooleanExtra("gesture_lock_lost", false);
		gestureLockEmail = getIntent().getStringExtra("gesture_lock_email");
		gestureLockPassword = getIntent().getStringExtra("gesture_lock_password");

        Intent intent = getIntent();
        mailboxId = intent.getIntExtra("mailbox_id", -1);
        accountUuid = intent.getStringExtra("account");
		
        // The entry order must match typeNone and typeSsl, which are used as spinner positions.
        final String[] s = { "无", "SSL" };
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
        		R.layout.account_choose_spinner);
        adapter.add(s[0]);
        adapter.add(s[1]);

        sslTypeSpinner = (Spinner) findViewById(R.id.ssl_type_spinner);
        sslTypeSpinner.setPrompt("请选择安全类型");
        sslTypeSpinner.setAdapter(adapter);
        adapter.setDropDownViewResource(R.layout.list_item_checked_layout);

        // A selection stores its position as securityType and resets both port fields through
        // applyPortDefaults, replacing any typed ports.
        sslTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				securityType = position;
                applyPortDefaults();
            }

            public void onNothingSelected(AdapterView<?> parent) {}
		});
                
        serverEdit = (EditText) findViewById(R.id.mail_server);
        serverPortEdit = (EditText) findViewById(R.id.mail_server_port);
        smtpServerEdit = (EditText) findViewById(R.id.mail_smtp);
        smtpPortEdit = (EditText) findViewById(R.id.mail_smtp_port);
        userEdit = (EditText) findViewById(R.id.mail_setuser);
        accountEmailView = (TextView)findViewById(R.id.mail_account);

        TextLengthUtils.setMaxLength(this, userEdit, 50);
		passwordEdit = (EditText) findViewById(R.id.mail_setpwd);
		TextLengthUtils.setMaxLength(this, passwordEdit, 50);
		passwordEdit.setOnFocusChangeListener(this);
		userEdit.setOnFocusChangeListener(this);
		serverEdit.setOnFocusChangeListener(this);
		serverPortEdit.setOnFocusChangeListener(this);
		smtpServerEdit.setOnFocusChangeListener(this);
		smtpPortEdit.setOnFocusChangeListener(this);
		smtpPortEdit.setOnFocusChangeListener(this);
		sslTypeSpinner.setOnFocusChangeListener(this);
		
		imapServerLayout = this.findViewById(R.id.imap_server_layout);
		imapPortLayout = this.findViewById(R.id.imap_port_layout);
		smtpServerLayout = this.findViewById(R.id.smtp_server_layout);
		smtpPortLayout = this.findViewById(R.id.smtp_port_layout);
		
        nicknameLayout = this.findViewById(R.id.user_nickname_layout);
        signatureLayout = this.findViewById(R.id.user_signature_layout);
		nameEdit = (EditText) findViewById(R.id.user_name_edit);
		nameEdit.setOnFocusChangeListener(this);
		
		signatureEdit = (EditText) findViewById(R.id.mail_singed);
		signatureEdit.setOnFocusChangeListener(this);
		
		deletePasswordButton = (ImageButton) findViewById(R.id.mail_delpwd_iv);
		
		// The clear-password button is shown only while the box has text.
		passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            	if (TextUtils.isEmpty(s)) {
			        deletePasswordButton.setVisibility(View.GONE);
			    } else {
	             	 deletePasswordButton.setVisibility(View.VISIBLE);
			    }
            }
        });
		
		final Button component189 = (Button) findViewById(R.id.component189_btn);
		View component189LinerLayout = findViewById(R.id.component189_btn_ll);
		component189.setOnClickListener(new TelecomLoginClickListener(this));

		
		saveButton = (Button) findViewById(R.id.mail_setok);
		// One button serves two modes: with a lost gesture lock it checks the password, otherwise
		// it adds the account.
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(gestureLockLost) {
					initFormats();
				} else {
					onPrepareLayout();
				}

			}

		});
		advancedHolder = findViewById(R.id.mail_setholder);
		advancedButton = (Button) findViewById(R.id.mail_advance);

		setupLayout = findViewById(R.id.mail_setup_layout);
		loginLayout = findViewById(R.id.login_layout);
		userHeaderLayout = findViewById(R.id.user_header_message);
		userBaseLayout = findViewById(R.id.user_base_message);
		bottomBarLayout = findViewById(R.id.bottom_bar);
        phoneBindLayout = findViewById(R.id.phone_bind_layout);
        phoneBindText = (TextView) findViewById(R.id.menu_phone_bind);
        removeAccountLayout = findViewById(R.id.remove_account_layout);

        if (accountUuid == null) {
            setupLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.VISIBLE);
            userHeaderLayout.setVisibility(View.GONE);
            userBaseLayout.setVisibility(View.GONE);
            phoneBindText.setVisibility(View.GONE);
            phoneBindLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);
            if (mailboxId >= 0) {
            	ArrayList<MailboxConfig> mailboxs = MailboxConfigs
                        .load(getApplicationContext());
            	if(mailboxs != null && mailboxs.size() > mailboxId){
            		MailboxConfig mailbox = mailboxs.get(mailboxId);
            		if ( mailbox != null ) {
            			// The telecom login button shows for preset 0 and for any preset whose
            			// address contains "@189". It is hidden again below when the feature flag
            			// is off.
            			if(mailboxId != 0 && (mailbox.email == null || !mailbox.email.contains("@189"))) {
            				component189.setVisibility(View.GONE);
            				component189LinerLayout.setVisibility(View.GONE);
            			} else {
            				component189.setVisibility(View.VISIBLE);
            				component189LinerLayout.setVisibility(View.VISIBLE);
            			}
            			serverEdit.setText(mailbox.imapHost);
            			serverPortEdit.setText(Integer.toString(mailbox.imapPort));
                        userEdit.setText(mailbox.email);
                        oldUserName = mailbox.email;
                        smtpServerEdit.setText(mailbox.smtpHost);
                        // Presets with "@gmail" or "live.com" addresses force SSL and lock the
                        // spinner.
                        if (mailbox.email != null && (mailbox.email.contains("@gmail") || mailbox.email.contains("live.com"))) {
                            sslTypeSpinner.setSelection(1);
                            sslTypeSpinner.setEnabled(false);
                        }
                        smtpPortEdit.setText( Integer.toString(mailbox.smtpPort));
                        // Kept so that applyPortDefaults can restore these ports when the user
                        // switches back to no security.
                        defaultImapPort = Integer.toString(mailbox.imapPort);
                        defaultSmtpPort = Integer.toString(mailbox.smtpPort);
                    }
                } else {
                    fillDefaultServers();  
                    defaultImapPort = "143";
                    defaultSmtpPort = "25";
                }
                securityType = sslTypeSpinner.getSelectedItemPosition(); // SSL where a preset chose it above
                advancedHolder.setVisibility( View.GONE );
                isFormVisible = false;
            } else {
                // With no preset, the defaults match the fallback above, but the advanced form is
                // open and its toggle is hidden.
                isNewAccount = true;
                fillDefaultServers();
                defaultImapPort = "143";
                defaultSmtpPort = "25";
                securityType = typeNone;
                advancedHolder.setVisibility( View.VISIBLE );
                advancedButton.setVisibility( View.GONE );
                isFormVisible = true;
                component189.setVisibility(View.GONE);
                component189LinerLayout.setVisibility(View.GONE);
            }
            // Ports are set once securityType is known; applySecurityDefault then moves the
            // spinner to match.
            applyPortDefaults();
            applySecurityDefault();
        } else {
            loadExistingAccount();
            // Phone binding is offered only for corp-mail accounts.
            boolean isAccountA1 = ((CorpAccount) account).getCorpMail();
            if (isAccountA1) {
            	phoneBindText.setVisibility(View.VISIBLE);
                phoneBindLayout.setVisibility(View.VISIBLE);
			} else {
				phoneBindText.setVisibility(View.GONE);
                phoneBindLayout.setVisibility(View.GONE);
			}
        }

        // The telecom login button is hidden when the feature flag is off and always while
        // editing.
        if(!FeatureFlags.isComponent189Enabled() || accountUuid != null ){
            component189.setVisibility(View.GONE);
            component189LinerLayout.setVisibility(View.GONE);
        }
        //如果是添加帐号，需要判断输入的帐号有无添加
        if (isNewAccount) {
        	userEdit.addTextChangedListener(inputWatcher);
        }
		
        // Toggles the advanced server form and keeps isFormVisible in step with it.
        advancedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!isFormVisible) {
                    advancedHolder.setVisibility(View.VISIBLE);
                    isFormVisible = true;
                } else {
                    advancedHolder.setVisibility(View.GONE);
                    isFormVisible = false;
                }
            }
        });
        
        deletePasswordButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				passwordEdit.setText("");
			}
        });
        
        // The phone-binding entry is opened through NetworkCheckClickListener.
        phoneBindText.setOnClickListener(new NetworkCheckClickListener(this));
		
		
		// Gesture-lock mode: the address comes from the intent and is locked, the server form and
		// its toggle are hidden, and the save button becomes a verify button that calls
		// initFormats.
		if(gestureLockLost) {
			titleBar.setNavText("验证邮箱帐号");
			saveButton.setText("验证");
			advancedHolder.setVisibility(View.GONE);
	        advancedButton.setVisibility(View.INVISIBLE);
	        userEdit.setText(gestureLockEmail);
	        userEdit.setEnabled(false);
	        passwordEdit.requestFocus();
		}
		
		
    }

    /**
     * Releases the avatar cache if one is held and drops the avatar bitmap reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(resources != null) {
            resources.release();
            resources = null;
        }
        if(avatarBitmap != null){
        	avatarBitmap = null;
        }
    }

    /**
     * Gives the layout of a focused field a blue underline and a gray one when it loses focus; the
     * email box only records focusedField.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    	if(hasFocus) {
	    	if(v == userEdit) {
	    		focusedField = "mail_setuser";
	    	} else if(v == serverEdit) {
	    		imapServerLayout.setBackgroundResource(R.drawable.edit_text_bottom_blue_bg);
	    	} else if(v == serverPortEdit) {
	    		imapPortLayout.setBackgroundResource(R.drawable.edit_text_bottom_blue_bg);
	    	} else if(v == smtpServerEdit) {
	    		smtpServerLayout.setBackgroundResource(R.drawable.edit_text_bottom_blue_bg);
	    	} else if(v == smtpPortEdit) {
	    		smtpPortLayout.setBackgroundResource(R.drawable.edit_text_bottom_blue_bg);
	    	} else if(v == nameEdit) {
	    		nicknameLayout.setBackgroundResource(R.drawable.edit_text_bottom_blue_bg);
	    	} else if(v == signatureEdit) {
	    		signatureLayout.setBackgroundResource(R.drawable.edit_text_bottom_blue_bg);
	    	} else if(v == phoneBindText) {
	    	   phoneBindLayout.setBackgroundResource(R.drawable.edit_text_bottom_blue_bg);
	        }
    	} else {
    		if(v == serverEdit) {
	    		imapServerLayout.setBackgroundResource(R.drawable.edit_text_bottom_gray_bg);
	    	} else if(v == serverPortEdit) {
	    		imapPortLayout.setBackgroundResource(R.drawable.edit_text_bottom_gray_bg);
	    	} else if(v == smtpServerEdit) {
	    		smtpServerLayout.setBackgroundResource(R.drawable.edit_text_bottom_gray_bg);
	    	} else if(v == smtpPortEdit) {
	    		smtpPortLayout.setBackgroundResource(R.drawable.edit_text_bottom_gray_bg);
	    	} else if(v == nameEdit) {
	    		nicknameLayout.setBackgroundResource(R.drawable.edit_text_bottom_gray_bg);
	    	} else if(v == signatureEdit) {
	    		signatureLayout.setBackgroundResource(R.drawable.edit_text_bottom_gray_bg);
	    	} else if(v == phoneBindText) {
	    		phoneBindLayout.setBackgroundResource(R.drawable.edit_text_bottom_gray_bg);
	        }
    	}
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	if(savedInstanceState != null){
    		String uuid = savedInstanceState.getString("uuid");
    		if(!TextUtils.isEmpty(uuid)) {
    			account = Preferences.getPreferences(getApplicationContext()).getAccount(uuid);
    		}
    		avatarBitmap = (Bitmap) savedInstanceState.getParcelable("avatar");
			saveBitmap = savedInstanceState.getBoolean("isSaveBmp");
    		oldUserName = savedInstanceState.getString("OLD_USERNAME");
    	}
        super.onRestoreInstanceState(savedInstanceState);
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if(account != null){
			outState.putString("uuid",account.getUuid());
		}
		if (!TextUtils.isEmpty(oldUserName)) {
			outState.putString("OLD_USERNAME", oldUserName);
		}
		if (avatarBitmap == null || avatarBitmap.isRecycled()) {
			if (avatarImage != null) {
				avatarImage.setDrawingCacheEnabled(true);
				if (avatarImage.getDrawingCache() != null)
					outState.putParcelable("avatar",
							Bitmap.createBitmap(avatarImage.getDrawingCache()));
				avatarImage.setDrawingCacheEnabled(false);
			}
		} else {
			outState.putParcelable("avatar", avatarBitmap);
		}
		outState.putBoolean("isSaveBmp", saveBitmap);
		super.onSaveInstanceState(outState);
	}
}
