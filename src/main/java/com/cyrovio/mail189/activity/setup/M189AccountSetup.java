package com.cyrovio.mail189.activity.setup;

import static com.cn21.android.utils.ToastUtils.showLongToast;
import static com.cn21.android.utils.ToastUtils.showToast;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.telephony.SmsManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.chinatelecom.account.lib.apk.AccountInfoResult;

import com.cn21.android.utils.AccountInfoLoader;
import com.cn21.android.utils.AccountDataTask;
import com.cn21.android.utils.AccountUtils;
import com.cn21.android.utils.HexUtils;
import com.cn21.android.utils.PasswordUtils;
import com.cn21.android.utils.TextLengthUtils;
import com.cn21.android.utils.XmlResultHandler;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.ProtocolType;
import com.cyrovio.mailapp.activity.Accounts;
import com.cyrovio.mailapp.activity.K9Activity;
import com.cyrovio.mailapp.activity.MessageCompose;
import com.cyrovio.mailapp.activity.PersonalSettingsActivity;
import com.cyrovio.mailapp.activity.DialogHelper;
import com.cyrovio.mailapp.activity.LoadingDialog;
import com.cyrovio.mailapp.activity.setup.AccountSetupCheckSettings;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.service.FlowReportService;
import com.cyrovio.mailapp.service.TrafficStatsAddtoDbService;
import com.cyrovio.mailapp.FeatureFlags;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;
import com.fsck.k9.Account.MessageFormat;
import com.fsck.k9.Account.ShowPictures;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.store.UnavailableStorageException;
import com.fsck.k9.service.MailService;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * add a new 189 account
 */
public final class M189AccountSetup extends K9Activity {

	private boolean noAccount = false;
	private ProtocolType protocolType = ProtocolType.IMAP;
	private Intent composeIntent;
	private boolean fromMessageCompose;
	
	private final static Pattern usernamePattern = Pattern.compile("[a-zA-Z0-9\\.\\_]{1,256}");
	
	private static String deviceNo = "YOUR_DEVICE_NO";
	private static String authKeyHex = "YOUR_DESEDE_KEY_HEX";
	private static byte[] cipherIv = {0x01,0x02,0x03,0x04,0x05,0x06,0x07,0x08};
	private String imsi = null;
	private String stampTime = null;
	private String extension = null;
	private String authSource = null;
	
	private ArrayList<NameValuePair> postParams = null;

	Account account;
	// the account name
	EditText accountInput;
	// the password
	EditText passwordInput;
	
	ImageButton deletePwdButton;
	
	LoadingDialog progressDialog;
	
	String previousPassword = null;
	boolean fromAccountInfo = false;

	private final String sentSmsAction = "SENT_SMS_ACTION";
	private BroadcastReceiver sentReceiver;
	
	public M189AccountSetup(){
		sentReceiver = new SmsResultReceiver(this);
	}

	public static void launchWithNoAccount(Context context , boolean noAccount) {
		Intent i = new Intent(context, M189AccountSetup.class);
		i.putExtra("NOACCOUNT", noAccount);
		context.startActivity(i);
		
	}

	private void showError(Exception e) {
		Log.e("k9", "Failure", e);
		showToast(this, getString(StringRes.account_setup_bad_uri, e
				.getMessage()));
	}

	public static String hashAndEncrypt(String text ,String key){
		String hexEncrypt = "";
		try {
			Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			SecretKeySpec secretKey = new SecretKeySpec(hexToBytes(key) , "DESede");
			IvParameterSpec iv = new IvParameterSpec(cipherIv);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey , iv );
			
			byte[] plainText = text.getBytes();
			MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
			messageDigest.update(plainText);
			byte[] digest = messageDigest.digest();
			hexEncrypt = HexUtils.toHex(cipher.doFinal(digest));
		} catch (Exception e) {
			Log.d("M189AccountSetup", "Decrypt failure!!!" + e.getMessage());
		}		
		
		return hexEncrypt;
	}
	
	public static byte[] hexToBytes(final String hexKey) {
		byte[] data = new byte[hexKey.length() / 2];
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) ((hexDigitValue(hexKey.substring(i * 2, i * 2 + 1)) * 16) + hexDigitValue(hexKey.substring(i * 2 + 1, i * 2 + 2)));
			}
		return data;
	}
	
	private static byte hexDigitValue(String digit) {
		byte result = 0x00;
		if (digit.equals("0")) result = 0x00;
		else if (digit.equals("1")) result = 0x01;
		else if (digit.equals("2")) result = 0x02;
		else if (digit.equals("3")) result = 0x03;
		else if (digit.equals("4")) result = 0x04;
		else if (digit.equals("5")) result = 0x05;
		else if (digit.equals("6")) result = 0x06;
		else if (digit.equals("7")) result = 0x07;
		else if (digit.equals("8")) result = 0x08;
		else if (digit.equals("9")) result = 0x09;
		else if (digit.equals("A")) result = 0x0A;
		else if (digit.equals("B")) result = 0x0B;
		else if (digit.equals("C")) result = 0x0C;
		else if (digit.equals("D")) result = 0x0D;
		else if (digit.equals("E")) result = 0x0E;
		else if (digit.equals("F")) result = 0x0F;
		return result;
	}
	
	public static String currentTimestamp(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));  
        return sdf.format(new Date(System.currentTimeMillis()));
	}

	@Override
	protected void onPrepareLayout() {
	
		if (initFormats() == false) {
			return;
		}
		
		String userName = accountInput.getText().toString().trim().toLowerCase();
		String password = passwordInput.getText().toString().trim();

		String email = userName + "@189.cn";

		account = AccountManager.getInstance(this).newAccount();
		account.setUsername("");
		account.setEmail(email);

		try {
			String encodedUser = URLEncoder.encode(userName, "UTF-8");
			String encodedPassword = URLEncoder.encode(password, "UTF-8");
			URI uri = new URI("placeholder", encodedUser + ":" + encodedPassword,
					"mail.189.cn", -1, null, null, null);
			account.setIncomingUri(uri.toString());
			account.setOutgoingUri(uri.toString());

			account.setDraftsFolderName(getString(StringRes.special_mailbox_name_drafts));
			account.setTrashFolderName(getString(StringRes.special_mailbox_name_trash));
			account.setSentFolderName(getString(StringRes.special_mailbox_name_sent));

			if (!configureIncomingServer(this.protocolType, encodedUser, encodedPassword)
					|| !configureOutgoingServer(encodedUser, encodedPassword)) {
				return ;
			}

			applyAccountDefaults(userName);
			
			if (account.equals(AccountManager.getInstance(this).getDefaultAccount())) {
				AccountManager.getInstance(this).saveAccount(this.account);
			}
			MailCorpApp.setServicesEnabled(this);
			
			AccountSetupCallback callback = new AccountSetupCallback(this);

			final AccountSetupCheckSettings checkIncoming = new AccountSetupCheckSettings(
					this, account, callback, true, false);
			
			progressDialog = DialogHelper.showLoading(this, "正在登录...");
			progressDialog.setOnCancelListener(new SetupCancelListener(this ,checkIncoming));
			getUtilHelper().trackTask(checkIncoming);
			((MailCorpApp)getApplication()).getIoExecutor().execute(checkIncoming);

		} catch (Exception e) {
			showError(e);
		}

	}

	protected void applyAccountDefaults(String userName) {
		account.setPollFrequency(-1);
		account.setDisplayCount(24);
		account.setSyncEnabled(true);
		account.setPushEnabled(true);
		account.setDescription(account.getEmail());

		account.setNotifyNewMail(true);

		account.setVibrateEnabled(true);
		account.setLedEnabled(true);

		account.setMaxMessageAge(25);
		account.setSyncRemote(true);
		account.setUnreadOnly(false);
		account.setHideOwnMessages(false);

		account.setShowPictures(ShowPictures.ALWAYS);

		account.setDeletePolicy("EXPUNGE_IMMEDIATELY");

		account.setAutoExpandFolder("INBOX");
		account.setAccountColor(0xffd5d5d5);

		// set the searchable folder
		Account.Searchable searchableFolders = Account.Searchable.ALL;
		account.setSearchableFolders(searchableFolders);

		account.setCryptoApp("apg");

		account.setAllowRemoteSearch(true);
		account.setInboxFolderName("INBOX");
		account.setMessageFormat(MessageFormat.HTML);
		account.setTheme(2);
		account.setSignatureEnabled(true);
		account.setMarkAsRead(true);

		if (account.getFolderSyncMode() == 2)
			account.setFolderPollMode(0);
		else
			account.setFolderPollMode(1);

		account.setPollFrequency(10);

		Account.FolderMode displayMode = Account.FolderMode.ALL;
		account.setFolderDisplayMode(displayMode);

		account.setPushMode(Account.FolderMode.ALL);

		account.setSignature(getString(StringRes.default_signature));

		account.setSpamFolderName("垃圾箱");
		account.setTrashFolderName("已删除");
		account.setArchiveFolderName("存档邮件夹");

		account.setUsername(userName);
	}
	public void validatePasswordAndSendSms(String pwd , DialogInterface dialog , EditText password2 , String isdPrefix) {
		if(TextUtils.isEmpty(pwd.trim())){
			showToast(this, "密码不能为空");
		}else if(pwd.trim().length() < 6 || pwd.trim().length() > 16){
			showToast(this, "密码长度为6-16位，请重新输入");
			if(password2 != null){
				password2.setText("");
			}
		}else if(pwd.contains("$")){
			showToast(this, "您设置的密码包含非法字符，请重新输入");
			if(password2 != null){
				password2.setText("");
			}
		}else if(previousPassword != null && previousPassword.length() > 6 && pwd.trim().equals(previousPassword.substring(previousPassword.length() - 6)) ){
			showToast(this, "您设置的密码过于简单，请重新输入");
			if(password2 != null){
				password2.setText("");
			}
		}else if(PasswordUtils.simplePasswordPattern.matcher(pwd).matches()){
			showToast(this, "您设置的密码过于简单，请重新输入");
			if(password2 != null){
				password2.setText("");
			}
		}else{
			try {					
				String phoneNum = "10659189";
				if(isdPrefix != null){
					if(isdPrefix.equals("D"))
						phoneNum = "10659189";
					else if(isdPrefix.equals("Y"))
						phoneNum = "10657109001366";
					else if(isdPrefix.equals("L"))
						phoneNum = "1065505913666";
				}
				String sendText = "KT#" + pwd.trim();
				SmsManager sm = SmsManager.getDefault();
				PendingIntent sentPI = PendingIntent.getBroadcast(this, -1, new Intent(sentSmsAction), PendingIntent.FLAG_UPDATE_CURRENT);
				sm.sendTextMessage(phoneNum, null, sendText, sentPI, null);
			} catch (Exception e) {
				showLongToast(this, "短信发送失败，请检查SIM卡或稍候再试...");
			}
			
			dialog.dismiss();								
		}
		
	}
	protected void updateStoreCredentials(String userName, String password){
		try {		
			String uriUser = account.getStoreUri();			
			if (uriUser == null || uriUser.length() == 0) {
				return;
			}
			URI uri = new URI(uriUser);
			URI oldUri = new URI(uri.getScheme(), userName + ":" + password, uri.getHost(),uri.getPort(), null, null, null);
			account.setOutgoingUri(oldUri.toString());
		} catch (URISyntaxException e) {
		}
	}

	protected boolean configureIncomingServer(ProtocolType scheme,String username, String password) {
		try {
			String userInfo = null;
			String path = null;

			if (scheme == ProtocolType.IMAP)
				path = "/";

			URI uri = null;
			if (scheme == ProtocolType.IMAP) {
				userInfo = "PLAIN" + ":" + username + ":" + password;
				uri = new URI("imap",userInfo, "imap.189.cn", 143, path, null,null);
			} else {
				userInfo = username + ":" + password;
				uri = new URI("pop3",userInfo, "pop.189.cn", 110, path, null,null);
			}
			account.setIncomingUri(uri.toString());
			account.setNetworkEnabled("MOBILE", true);
			account.setNetworkEnabled("WIFI", true);
			account.setNetworkEnabled("OTHER", true);
			account.setHideOwnMessages(false);
			
			updateStoreCredentials(username,password);
			return true;
		} catch (Exception e) {
			showError(e);
		}
		return false;
	}

	public String postFormAndParse(String url) {
		String result = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPost = new HttpPost(url);			
			httpPost.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
			HttpResponse response = httpClient.execute(httpPost);
			
			if(response.getStatusLine().getStatusCode() == 200){
				result = parseXmlResult(EntityUtils.toString(response.getEntity()));
			}
	    			    	
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		
		return result;
	}
	protected boolean initFormats() {
		boolean result = true;
		String message = "";
		if (AccountUtils.getActiveNetwork(this) == null) {
			showToast(this, "无网络连接");
			return false;
		}

		String userName = accountInput.getText().toString().trim().toLowerCase();
		String password = passwordInput.getText().toString().trim();
		Account[] accounts = AccountManager.getInstance(this).getAccounts();
		int count = 0;
		if (accounts != null && accounts.length != 0) {
			for (Account account : accounts) {
				if(account.getUsername().equals(userName)){
					count++;
				}				
			}
		}

		if (count != 0){
			result = false;
			message = "该邮箱帐号已存在";
		} else if (userName == null || userName.length() == 0) {
			result = false;
			message =  "请输入邮箱用户名称";
		} else if (usernamePattern.matcher(userName).matches() == false) {
			result = false;
			message = "请输入合法的用户名称";
		} else if (password == null || password.length() == 0) {
			result = false;
			message =  "请输入邮箱密码";
		} 
		
		if(!result){
			showLongToast(this, message);
		}
		
		return result;
	}

	protected boolean configureOutgoingServer(String userName, String password) {
		boolean result = false;
		try {						
			String userInfo = userName + ":" + password + ":" + "AUTOMATIC";
			URI uri = new URI("smtp", userInfo, "smtp.189.cn", 25, null, null,null);
			account.setOutgoingUri(uri.toString());
			result = true;
		} catch (Exception e) {
			showError(e);
		}		
		return result;
	}
	public String parseXmlResult(String xmlStr){  
        String result = null;
        try {  
        	
        	SAXParserFactory factory = SAXParserFactory.newInstance();
    		SAXParser parser = factory.newSAXParser();
    		XMLReader xmlReader = parser.getXMLReader();

    		XmlResultHandler contentHandler = new XmlResultHandler();
    		xmlReader.setContentHandler(contentHandler);
    		xmlReader.parse(new InputSource(new StringReader(xmlStr)));
    		result = XmlResultHandler.getResult();

        } catch (Exception e) {  
            e.printStackTrace();  
        }  
          
        return result;  
    } 
	
	protected void initViews() {
		Button done = ((Button) findViewById(ViewIds.next));
		done.setOnClickListener(new DoneClickListener(this));

		accountInput = ((EditText) findViewById(ViewIds.accountField));
		TextLengthUtils.setMaxLength(this, accountInput, 20);
		View subfixLabel = findViewById(ViewIds.accountSubfixLabel);
		subfixLabel.setVisibility(View.GONE);

		accountInput.addTextChangedListener(new AccountTextWatcher(this,
				subfixLabel));

		passwordInput = ((EditText) findViewById(ViewIds.passwordField));
		TextLengthUtils.setMaxLength(this, passwordInput, 16);

		setupLinkSpans();

		if (FeatureFlags.isCorpEnabled()) {
			synchronized (AccountInfoLoader.cachedResults) {
				if (AccountInfoLoader.cachedResults != null
						&& AccountInfoLoader.cachedResults.size() == 1) {
					this.getUtilHelper().clearTasks();

					AccountInfoResult accountInfo = AccountInfoLoader.cachedResults.get(0);
					
					synchronized(this){
						fromAccountInfo = true;					
					}
					
					if (accountInfo.userID != null) {
						String userID = accountInfo.userID;
						if(userID.contains("@")){
							userID = userID.substring(0, userID.indexOf("@"));
						}
						accountInput.setText(userID);
						passwordInput.setText(accountInfo.password);
						onPrepareLayout();
					}
					AccountInfoLoader.clearCache();
					return;
				}
			}
			
			AccountInfoLoader lazyLoader = new AccountInfoLoader(this,this.getUtilHelper(),false);
			lazyLoader.setCallback(new AccountInfoCallback(this));
			this.getUtilHelper().trackTask(lazyLoader.execute(((MailCorpApp) this.getApplicationContext()).getIoExecutor(), new Void[0]));
		}
		deletePwdButton = (ImageButton) findViewById(ViewIds.delete_pwd_ibtn);
		deletePwdButton.setOnClickListener(new ClearPasswordListener(this));
		passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
	}
	public void setupLinkSpans(){
		
		TextView tv_quick_regist = (TextView) findViewById(ViewIds.quick_register);
		String textget = tv_quick_regist.getText().toString().trim();
		tv_quick_regist.setMovementMethod(LinkMovementMethod.getInstance());
		SpannableStringBuilder registerInfo = new SpannableStringBuilder(textget);
		RegisterSpan clickRegSpan = new RegisterSpan(this, null,1,3);
		registerInfo.setSpan(clickRegSpan, 0, textget.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		int grey = Color.parseColor("#FF777777");
		ForegroundColorSpan greySpan = new ForegroundColorSpan(grey);
		registerInfo.setSpan(greySpan, 0, textget.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		UnderlineSpan underLineSpan = new UnderlineSpan();
		registerInfo.setSpan(underLineSpan, 0, textget.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_quick_regist.setText(registerInfo);

		
		TextView tv_forget_pwd=(TextView) findViewById(ViewIds.forgetPwd);
		String textget2 = tv_forget_pwd.getText().toString().trim();
		tv_forget_pwd.setMovementMethod(LinkMovementMethod.getInstance());
		SpannableStringBuilder forgetPwdInfo = new SpannableStringBuilder(textget2);
		RegisterSpan forgetPwdSpan = new RegisterSpan(this, null,1,4);
		forgetPwdInfo.setSpan(forgetPwdSpan, 0, textget2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		int blue = Color.parseColor("#FF63AFFD");
		ForegroundColorSpan blueSpan = new ForegroundColorSpan(blue);
		forgetPwdInfo.setSpan(blueSpan, 0, textget2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		UnderlineSpan underLineSpan2 = new UnderlineSpan();
		forgetPwdInfo.setSpan(underLineSpan2, 0, textget2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_forget_pwd.setText(forgetPwdInfo);
	}

	public void buildAuthParams(){		
		StringBuilder sb = new StringBuilder();
		imsi = AccountUtils.getImsi(this);
		stampTime = M189AccountSetup.currentTimestamp();
		extension = "";
		
		sb.append(deviceNo).append(imsi).append(stampTime).append(extension);
		authSource = sb.toString();
		
		postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("DeviceNo", deviceNo));
		postParams.add(new BasicNameValuePair("IMSI", imsi));
		postParams.add(new BasicNameValuePair("StampTime", stampTime));
		postParams.add(new BasicNameValuePair("Extension", extension));
		postParams.add(new BasicNameValuePair("Authencitator", M189AccountSetup.hashAndEncrypt(authSource, authKeyHex)));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			MailService.actionReschedulePoll(this, null);
			
			FlowReportService.reportFlow(MailCorpApp.app, null);
			
			TrafficStatsAddtoDbService.saveTrafficStats(this.getApplicationContext(), null);

			String userName = "";
			if(account != null){
				userName = account.getEmail();
				URI uri = null;
				try {
					uri = new URI(account.getStoreUri());
				} catch (URISyntaxException e) {
				}
				String[] username;
		    	username = uri.getUserInfo().split(":");
		    	// fall back to the user name stored in the URI when the account has no e-mail
		    	String loginName = userName;
			    if(TextUtils.isEmpty(userName)){
			    	try {
			    		loginName = URLDecoder.decode(username[1], "UTF-8");
					} catch (UnsupportedEncodingException e1) {
					}
			    }
			    
			    String password = "";
				try {
					password = URLDecoder.decode(username[2], "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				if(FeatureFlags.isCorpEnabled()){
					AccountDataTask uploadAccountDataTask = new AccountDataTask(this);
					uploadAccountDataTask.execute(((MailCorpApp)this.getApplicationContext()).getWorkerExecutor(), new String[]{loginName, password});				
				}
		    
			}

			String adminaccount = "";
			try {
				adminaccount = AccountManager
						.getInstance(this.getApplicationContext())
						.getDefaultAccount().getEmail();
			} catch (Exception e) {
			}
			String deviceNumber = AccountUtils.getDeviceNumber(this, userName);
			MailCorpApp.reportManager.reportLogout(userName,
					adminaccount, deviceNumber);
			MailCorpApp.reportManager.reportLogin(userName,
					adminaccount, deviceNumber);

		
			MailCorpApp.runBackground = true;

			AccountManager manager = AccountManager.getInstance(this);
			synchronized (manager) {
				if (account != null) {
					this.account.save(manager);
				}
				MailCorpApp.saveToPreferences(manager.getPreferences().edit());
			}
			if (this.noAccount && this.fromMessageCompose && composeIntent != null) {
				Intent i = new Intent(this, MessageCompose.class);
				String action = composeIntent.getAction();
				i.setAction(action);
				if (Intent.ACTION_SEND.equals(action)) {
					i.putExtra(Intent.EXTRA_STREAM,
							(Parcelable) composeIntent
									.getParcelableExtra(Intent.EXTRA_STREAM));
				} else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
					ArrayList<Parcelable> extras = composeIntent
							.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
					i.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
							extras);
				}
				i.putExtra(Intent.EXTRA_TEXT, composeIntent
						.getCharSequenceExtra(Intent.EXTRA_TEXT));
				i.putExtra(Intent.EXTRA_SUBJECT, composeIntent
						.getStringExtra(Intent.EXTRA_SUBJECT));
				i.putExtra(Intent.EXTRA_EMAIL,composeIntent.getStringArrayExtra(Intent.EXTRA_EMAIL));
				i.putExtra(Intent.EXTRA_CC, composeIntent.getStringArrayExtra(Intent.EXTRA_CC));
				i.putExtra(Intent.EXTRA_BCC, composeIntent.getStringArrayExtra(Intent.EXTRA_BCC));
				i.setData(composeIntent.getData());
				this.startActivity(i);
				this.finish();
			} else if (account != null) {
				startActivity(new Intent(this, PersonalSettingsActivity.class).putExtra("account", account.getUuid()));
				this.finish();
			} else {
                Accounts.listAccounts(this);
				this.finish();
			}
		} else {
			try {
				if (account != null) {
					account.getLocalStore().delete();
					AccountManager.getInstance(this).deleteAccount(account);
				}
			} catch (UnavailableStorageException e) {
			} catch (MessagingException e) {
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();		
		Account[] accounts = AccountManager.getInstance(this).getAccounts();
		
		if (!(accounts.length > 0)) {
			MailCorpApp app = (MailCorpApp) this.getApplication();
			if (app != null) {
				app.setBackgroundMode(true);
			}
			MailCorpApp.runBackground = false;
			MailCorpApp.saveToPreferences(AccountManager.getInstance(this).getPreferences().edit());
			MailCorpApp.applyBackgroundState(this.getApplicationContext(),false);
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.account189_setup_wizard);
        
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
        composeIntent = (Intent)getIntent().getParcelableExtra("FromMessageComposeIntent");
        fromMessageCompose = getIntent().getBooleanExtra("FromMessageCompose" , false);
        
        this.initViews();
        
        buildAuthParams();
        
        Account[] accounts = AccountManager.getInstance(this).getAccounts();
        if (accounts != null && accounts.length <= 0) {
            AccountLookupTask accountLookUpTask = new AccountLookupTask(
                    this, com.cyrovio.mailapp.util.ServerSetting.url(getString(StringRes.query_pnone_url)));
            getUtilHelper().trackTask(accountLookUpTask.execute(((MailCorpApp) this
                    .getApplicationContext()).getWorkerExecutor(), new Void[0]));
        }
        noAccount = getIntent().getBooleanExtra("NOACCOUNT",false);
        
        registerReceiver(sentReceiver, new IntentFilter(sentSmsAction));
    }

    @Override
    protected void onDestroy() {
    	unregisterReceiver(sentReceiver);
    	super.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState == null)
            return;

        String accountUuid = savedInstanceState.getString("uuid");
        if (!TextUtils.isEmpty(accountUuid))
            this.account = AccountManager.getInstance(getApplicationContext()).getAccount(accountUuid);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.account != null)
            outState.putString("uuid", this.account.getUuid());
    }
}
