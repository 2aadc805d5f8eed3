/*
 * Activity for entering a new password for an existing account. onCreate loads the account by uuid
 * and parses its current store and transport URIs, which then serve as templates. onPrepareLayout
 * URL-encodes the credentials and rebuilds the incoming and outgoing URIs. It then starts a
 * settings check behind a progress dialog. CheckSettingsListener reports the outcome through
 * onActivityResult. On RESULT_OK that saves the account and opens the account list; otherwise it
 * puts back the original URIs and applies the old password again.
 */
package com.cyrovio.mail189.activity.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.util.CancellableTask2;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.ProtocolType;
import com.cyrovio.mailapp.activity.Accounts;
import com.cyrovio.mailapp.activity.K9Activity;
import com.cyrovio.mailapp.activity.DialogHelper;
import com.cyrovio.mailapp.activity.LoadingDialog;
import com.cyrovio.mailapp.activity.setup.AccountSetupCheckSettings;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.StringRes;
import com.fsck.k9.Account;
import com.fsck.k9.Preferences;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

public final class M189AccountEdit extends K9Activity
{
    private TextView emailView;

    private EditText passwordView;

    /**
     * Comes from the launch extra or the app's active account, and is kept across instance state
     * under "ACCOUNT_UUID".
     */
    String accountUuid;
    Account account;
    /**
     * Shown while the settings check runs; DismissProgressRunnable closes it and
     * CheckCancelListener handles its cancel.
     */
    LoadingDialog progressDialog;

    /**
     * Matches 1 to 256 letters, digits, dots or underscores.
     */
    private static final Pattern namePattern = Pattern.compile("[a-zA-Z0-9\\.\\_]{1,256}");

    private ProtocolType storeType = ProtocolType.IMAP;
    /**
     * The account's store URI as parsed in onCreate. It supplies scheme, host and port for new
     * URIs and is put back on a failed check. It stays null if parsing fails.
     */
    private URI storeUri = null;
    /**
     * The account's transport URI as parsed in onCreate, used by applyAutomaticTransport and put
     * back on a failed check.
     */
    private URI transportUri = null;
    
    /**
     * Credentials encoded by the last onPrepareLayout; onActivityResult reuses encodedUser when it
     * applies the old password again.
     */
    private String encodedUser = null;
    private String encodedPassword = null;

    /**
     * NEW_TASK lets a non-activity context start the screen, and SINGLE_TOP reuses an instance
     * already on top. The uuid travels under the extra key that onCreate reads.
     */
    public static void launch(Context context, String accountUuid) {
        Intent i = new Intent(context, M189AccountEdit.class);
        i.putExtra("M189AccountSetup.account", accountUuid);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(i);
    }

    /**
     * Logs the exception and shows its message inside the account_setup_bad_uri text as a long
     * toast.
     */
    private void showError(Exception e)
    {
        Log.e("k9", "Failure", e);
        String errorMessage = getString(StringRes.account_setup_bad_uri, e.getMessage());
        Toast.makeText(getApplication(), errorMessage, Toast.LENGTH_LONG).show();
    }
    
    @Override
    protected void onPrepareLayout()
    {
    	String email = emailView.getText().toString();
    	String password = passwordView.getText().toString();
    	
    	// An empty password stops here with a toast; the email is not checked.
    	if(TextUtils.isEmpty(password))
    	{
    		Toast.makeText(this,  "请输入密码", Toast.LENGTH_SHORT).show();
    		return;
    	}
        try
        {
        	// URLEncoder turns "a b@c" into "a+b%40c", so "@" or ":" in the credentials cannot
        	// break the user-info part of the URIs built below.
        	encodedUser = URLEncoder.encode(email, "UTF-8");
        	encodedPassword = URLEncoder.encode(password, "UTF-8");
            

            String uriPassword = encodedUser + ":" + encodedPassword;
            // This URI is set as both incoming and outgoing; saveStoreSettings and
            // applyAutomaticTransport replace both when they succeed.
            URI uri = new URI("placeholder", uriPassword, "mail.example", -1, null, null, null);

            //设置是发送和接收服务器地址
            account.setIncomingUri(uri.toString());
            account.setOutgoingUri(uri.toString());

            // A false result from either step has already shown an error toast, so no check
            // starts.
            if (!saveStoreSettings(storeType, encodedUser, encodedPassword))
                return;

            if(!applyAutomaticTransport(encodedUser, encodedPassword))
                return;            
            
            // Only the default account is saved here; any account is saved in onActivityResult on
            // RESULT_OK.
            if (account.equals(Preferences.getPreferences(this).getDefaultAccount()))
            {
            	account.save(Preferences.getPreferences(this));
            }
            MailCorpApp.setServicesEnabled(M189AccountEdit.this);
        	
    		// progressDialog is assigned before startCheck, so DismissProgressRunnable finds it
    		// set when the check reports back.
    		progressDialog = DialogHelper.showLoadingDialog(M189AccountEdit.this, "正在验证...");
    		
			CancellableTask2 checkTask = AccountSetupCheckSettings.startCheck(
					M189AccountEdit.this, account, new CheckSettingsListener(M189AccountEdit.this), false, false);
			
			// Cancelling the dialog cancels checkTask through CheckCancelListener.
			progressDialog.setOnCancelListener(new CheckCancelListener(M189AccountEdit.this,checkTask));

        }
        catch (Exception e)
        {
            showError(e);
        }
    }
    
    /**
     * Keeps the scheme, host and port of the current transport URI and replaces only the user
     * info. Path, query and fragment are dropped. It does nothing when account.getTransportUri() is null or
     * empty, and a malformed URI is silently ignored.
     */
    protected void updateTransportUri(String username, String password)
    {
        try
        {
	        String transportUriString = account.getTransportUri();
	        
	        if(transportUriString != null && transportUriString.length() != 0)
	        {
		        URI transportUri = new URI(transportUriString);
		        
		        String newUserInfo = username + ":" + password;
		        URI newTransportUri = new URI(transportUri.getScheme(), newUserInfo,
		                transportUri.getHost(), transportUri.getPort(), null, null, null);

		        //这里是更新发送服务器信息
		        account.setOutgoingUri(newTransportUri.toString());
	        }
        }
        catch (URISyntaxException e)
        {
            // This shouldn't happen
        }
    }

    protected boolean saveStoreSettings(ProtocolType type,String email, String password)
    {
        try
        {
        	String newPrefix = null;
    		// IMAP gets "/" as its path; other types get no path.
    		if(type == ProtocolType.IMAP)
    		{
            	newPrefix = "/";
    		}
    		
            String newHost = storeUri.getHost();
            int newPort = storeUri.getPort();
            String scheme = storeUri.getScheme();
            
            URI uri;
    	    if(type == ProtocolType.IMAP)
    	    {
    	    	// IMAP user info has the form "PLAIN:user:password", for example "PLAIN:bob:pw".
    	    	// onActivityResult depends on this form when it pulls the password out of the
    	    	// stored URI.
    	    	String userInfo = "PLAIN:" + email + ":" + password;
    	
    	        uri = new URI(scheme, userInfo, newHost, newPort, newPrefix, null, null);
    	    }
    	    else
    	    {
    	    	String userInfo = email + ":" + password;
    	    	
    	        // Every non-IMAP type is written with the pop3 scheme and plain "user:password"
    	        // user info.
    	        uri = new URI("pop3", userInfo, newHost, newPort, newPrefix, null, null);
    	    }
	
	        //这里是更新接收服务器信息
	        account.setIncomingUri(uri.toString());
        	
            	// Every save enables all three network types and turns off hiding of own messages.
            	account.setNetworkEnabled("MOBILE", true);
            	account.setNetworkEnabled("WIFI", true);
            	account.setNetworkEnabled("OTHER", true);
            	account.setHideOwnMessages(false);
	        
        	// This passes a plain "user:password" URI to account.setOutgoingUri. In onPrepareLayout,
        	// applyAutomaticTransport runs afterwards and passes its AUTOMATIC form to account.setOutgoingUri,
        	// so that form is the last one given.
        	updateTransportUri(email, password);
	        
            return true;
        }
        catch (Exception e)
        {
            showError(e);
            return false;
        }
    }

    /**
     * Wires the done button to AdvancedClickListener and shows the account's email. The password
     * field starts empty. This needs account to be loaded, which is why onCreate calls it last.
     */
    protected void initFormats()
    {
        ((Button)findViewById(ViewIds.accountEdit_done)).setOnClickListener(new AdvancedClickListener(this));
        emailView = (TextView)findViewById(ViewIds.accountEdit_email);
        emailView.setText(account.getEmail());
        
        passwordView = (EditText)findViewById(ViewIds.accountEdit_password);
    }

    /**
     * Rebuilds the outgoing URI from the scheme, host and port of the original transport URI, with
     * user info "user:password:AUTOMATIC", such as "bob:pw:AUTOMATIC". Path and query are dropped.
     * Any exception, including a null transportUri, shows an error and returns false.
     */
    protected boolean applyAutomaticTransport(String userName, String password)
    {
        try
        {
            String newHost = transportUri.getHost();
            int newPort = transportUri.getPort();
            
            String scheme = transportUri.getScheme();
            
            String userInfo = userName + ':' + password + ':' + "AUTOMATIC";
            
            URI uri = new URI(scheme, userInfo, newHost, newPort, null, null, null);

	        //这里是更新发送服务器信息
	        account.setOutgoingUri(uri.toString());
        }
        catch (Exception e)
        {
            showError(e);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // On RESULT_OK the edited account is saved, the account list opens and this screen closes.
        if (resultCode == RESULT_OK)
        {
        	account.save(Preferences.getPreferences(this));
        	Accounts.launch(M189AccountEdit.this);
            finish();
        }
        else
        {
            // Otherwise the URIs from onCreate are put back and the stored password is applied
            // again. Nothing happens if the store URI could not be parsed.
            if (storeUri != null)
            {
                account.setIncomingUri(storeUri.toString());
                account.setOutgoingUri(transportUri.toString());
                // This holds the whole user info, such as "PLAIN:bob:pw".
                String password = storeUri.getUserInfo();
                
                // Element 1 of the split is the user part.
                String prefix = password.split(":")[1];
        		// Skips "PLAIN:", the user of the stored URI and one colon. For example,
        		// "PLAIN:bob:pw" with prefix "bob" gives offset 6 + 3 + 1 = 10, which leaves "pw".
        		int offset = new String("PLAIN:").length() + prefix.length() + 1;
        		String newPassword = password.substring(offset);
        		
				try
				{
					encodedPassword = URLEncoder.encode(newPassword, "UTF-8");
					encodedPassword = newPassword;
				} 
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
				
                // encodedUser comes from the last onPrepareLayout call.
                if (!saveStoreSettings(storeType, encodedUser, encodedPassword))
                    return;

                if(!applyAutomaticTransport(encodedUser, encodedPassword))
                    return;            
                
                if (account.equals(Preferences.getPreferences(this).getDefaultAccount()))
                {
                	account.save(Preferences.getPreferences(this));
                }
                MailCorpApp.setServicesEnabled(M189AccountEdit.this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.account189_edit_password);
        
        accountUuid = getIntent().getStringExtra("M189AccountSetup.account");

        // A missing or empty extra falls back to the app's active account.
        if (TextUtils.isEmpty(accountUuid))
        {
        	accountUuid = ((MailCorpApp)getApplicationContext()).getActiveAccountUuid();
        }
        
        account = Preferences.getPreferences(this).getAccount(accountUuid);

        // If the store URI fails to parse, the transport URI is not parsed either, and both fields
        // stay null.
        try
        {
        	storeUri = new URI(account.getStoreUri());
            transportUri = new URI(account.getTransportUri());
        }
        catch (URISyntaxException e)
        {
            // This shouldn't happen
        }
        
        initFormats();
    }
    
	@Override
	protected void onPause()
	{
		super.onPause();
	}

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so only the uuid is replaced and account is not reloaded.
        if (savedInstanceState != null)
        {
            accountUuid = savedInstanceState.getString("ACCOUNT_UUID");
        }
    }

    @Override
	public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // An empty uuid is not written, so the bundle then has no "ACCOUNT_UUID" entry.
        if (!TextUtils.isEmpty(accountUuid))
        {
            outState.putString("ACCOUNT_UUID", accountUuid);
        }
        super.onSaveInstanceState(outState);
    }

}
