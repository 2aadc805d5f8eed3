/*
 * Settings screen for one account: onCreate looks the account up by the intent's uuid, seeds each
 * checkbox from it, attaches a listener to each row, and lets feature flags and the account's
 * email decide which rows show. Checkbox state and the ringtone chosen in onActivityResult stay in
 * views and fields until initFormats writes them into the account and the global settings, which
 * onBackPressed does before leaving. onResume rebuilds the account list and fills the avatar from
 * a cache created in onCreate and released in onDestroy.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.android.utils.AccountUtils;
import com.cn21.android.utils.JsonUtils;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.FeatureFlags;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.avatar.AvatarCache;
import com.cyrovio.mailapp.avatar.AvatarEntry;
import com.cyrovio.mailapp.fragment.MainActivityNavigationFragment;
import com.cyrovio.mailapp.mailapi.GameApi;
import com.cyrovio.mailapp.mailapi.model.AccountStatus;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.fsck.k9.Account;
import com.fsck.k9.K9;
import com.fsck.k9.BaseAccount;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 账户设置
 */

public class MenuMoreActivity extends K9Activity {

	private TextView agencyTextView;

	private TextView winningTextView;

	/**
	 * Only used to type toArray's result as BaseAccount[]. The list allocates a new array of its own size.
	 */
	private static final BaseAccount[] EMPTY_ACCOUNTS = new BaseAccount[0];

	private View gestureLockView;

	private ListView accountListView;

	/**
	 * Holds every stored account plus one trailing add-account item, so the last position always
	 * means add.
	 */
	ListAdapter accountAdapter;

	Activity activity;
	CheckBox modeCheckBox;
	CheckBox newMailNotifyCheckBox;
	CheckBox vibrateCheckBox;

	CheckBox replyOriginalCheckBox;
	CheckBox mailAvatarCheckBox;
	
	TextView ringtoneTextView;
	TextView receivingOptionTextView;
	TextView savePathTextView;
	TextView backgroundTextView;
	TextView share189TextView;
	TextView helpTextView;
	TextView aboutTextView;
	TextView clearCacheTextView;
	TextView suggestionTextView;
	TextView trafficQueryTextView;
	
	ImageView avatarImageView;

	NavigationActionBar titleBar;

	Dialog dialog;

	/**
	 * Ringtone picked in the chooser, kept apart from the account until initFormats; empty when
	 * the chooser returns no uri.
	 */
	String ringtoneUri;

	Vibrator vibrator;

	Account account;

	Context context;
	
	public static void start(Context context, Account account, String folder) {
		Intent i = new Intent(context, MenuMoreActivity.class);
		i.putExtra("account", account.getUuid());
		i.putExtra(AttachmentManagementActivity.FOLDER_NAME_KEY, folder);
		
		context.startActivity(i);
	}

	private View manageAccountView;
	private View accountInfoView;
	
	private TextView accountEmailTextView;
	
	/**
	 * Created in onCreate and nulled in onDestroy; onResume checks it for null before use.
	 */
	private AvatarCache avatarCache = null;
	private SharedPreferences preferences = null;
    private GameApi mailApiClient = null;
	
	/**
	 * Copies all five checkboxes and the pending ringtone into the account, saves global app
	 * settings through a preferences editor, then saves the account itself; views and account must
	 * already be set, as onCreate does.
	 */
	final void initFormats() {
		account.setNotifyNewMail(newMailNotifyCheckBox.isChecked());
		account.setThreaded(modeCheckBox.isChecked());
		account.setShowAvatars(mailAvatarCheckBox.isChecked());
		account.getNotificationSetting().setVibrate(vibrateCheckBox.isChecked());
		account.setDefaultQuotedTextShown(replyOriginalCheckBox.isChecked());
		account.getNotificationSetting().setRingtone(ringtoneUri);

		MailCorpApp.saveSettings(com.fsck.k9.Preferences
				.getPreferences(this).getPreferences().edit());

		account.save(com.fsck.k9.Preferences.getPreferences(this));
	}


	/**
	 * Runs in onCreate and again in every onResume, so accounts added or edited elsewhere appear
	 * on return; each call makes a new adapter and click listener.
	 */
	private void loadAccountList() {
		accountListView = (ListView) findViewById(ViewIds.accounts_lv);
        Account[] accounts = com.fsck.k9.Preferences.getPreferences(this).getAccounts();

        // Sized to the accounts; two accounts give a three-item list with the add item at index 2.
        List<BaseAccount> newAccounts = new ArrayList<BaseAccount>(accounts.length);
        newAccounts.addAll(Arrays.asList(accounts));
        newAccounts.add(new AddAccountItem(this));

        // The empty array only fixes the element type; toArray allocates a right-sized array.
        accountAdapter = new AccountListAdapter(this, newAccounts.toArray(EMPTY_ACCOUNTS));
        accountListView.setAdapter(accountAdapter);
        MainActivityNavigationFragment.setListViewHeight(context, accountListView);
        accountListView.setOnItemClickListener(new MenuItemClickListener(this));
    }
	
	/**
	 * With two accounts, positions 0 and 1 edit that account and position 2 opens account setup;
	 * each branch records the event with both event agents.
	 */
	protected void onAccountItemClick(int position, ListAdapter adapter){		
        if (position == adapter.getCount() - 1) {
            MobclickAgent.onEvent(activity, "AddAccount");
            UmsAgent.onEvent(activity, "AddAccount");
            MailSetSelectActivity.launch(activity, false);
        } else {
            // Edit existing account
            MobclickAgent.onEvent(activity, "Account");
            UmsAgent.onEvent(activity, "Account");
            MailSetCustomActivity.startForAccount(this, ((Account)accountAdapter.getItem(position)).getUuid());
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 is the ringtone chooser; null data leaves ringtoneUri unchanged, and
		// resultCode is not checked.
		switch (requestCode) {
		case 0:
			if (data != null) {
				Uri uri = data
						.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				if (uri != null) {
					ringtoneUri = uri.toString();
				} else {
					ringtoneUri = "";
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Settings reach the account and preferences only here, before the screen closes.
		initFormats();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate; loadAccountList passes it to setListViewHeight.
		this.context= this;
		super.onCreate(savedInstanceState);
		activity=this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.main_more_menu);
		titleBar = (NavigationActionBar) findViewById(ViewIds.more_menu_titlebar);
		titleBar.setNavText("设置");
		titleBar.setBackButtonVisible(true);
		titleBar.getBackBtn().setOnClickListener(new MenuCloseClickListener(this));
		Intent intent = getIntent();
		String accountUuid = intent.getStringExtra("account");
		// The intent must carry a known uuid, as start puts it; every row below reads this
		// account.
		account = com.fsck.k9.Preferences.getPreferences(this).getAccount(accountUuid);
		avatarCache = new AvatarCache();
		String imageFilePath = PhoneUtils.getAvatarPath(account);
		// Keyed by the account's email and file path; loads run on the executor handed in here.
		avatarCache.init(account.getEmail(), imageFilePath, ((MailCorpApp)K9.app).getWorkerExecutor());
		
		manageAccountView = findViewById(ViewIds.menu_manage_account);
		accountEmailTextView = (TextView)findViewById(ViewIds.menu_accont_tv);
		accountEmailTextView.setText(account == null ? "" : account.getEmail());
		manageAccountView.setOnClickListener(new AccountSettingsClickListener(this));
	
		accountInfoView = findViewById(ViewIds.menu_accountinfo);
		avatarImageView = (ImageView)findViewById(ViewIds.menu_accontinfo_iv);
		accountInfoView.setOnClickListener(new AccountSetupClickListener(this));
		
		agencyTextView = (TextView) findViewById(ViewIds.menu_agency);
		agencyTextView.setEnabled(true);
		// Greyed and disabled only when the restriction flag is on, the email lacks "@189" and the
		// grant flag is off; the listener is attached in every case.
		if(FeatureFlags.isAgencyRestricted() && !account.getEmail().contains("@189") && !FeatureFlags.isAgencyGranted()){
			agencyTextView.setEnabled(false);
			agencyTextView.setTextColor(Color.GRAY);
		}
		agencyTextView.setOnClickListener(new AgencyClickListener(this));
	

		loadAccountList();
		
		gestureLockView = findViewById(ViewIds.user_gesturelock_info);
		// Shown only when the flag is on, but the listener is attached either way.
		if(FeatureFlags.isGestureLockEnabled()){
			gestureLockView.setVisibility(View.VISIBLE);
		}else{
			gestureLockView.setVisibility(View.GONE);
		}
		gestureLockView.setOnClickListener(new GestureLockClickListener(this));
		
		winningTextView = (TextView) findViewById(ViewIds.user_winning_info);
		winningTextView.setEnabled(true);
		// Clickable only in the telecom edition with a matching email; otherwise hidden with no
		// listener.
		if(FeatureFlags.isTelecomEdition() && account.getEmail().contains("@189")){
			winningTextView.setOnClickListener(new RecordClickListener(this));
		}else{
			winningTextView.setVisibility(View.GONE);
		}
		
		
		// Listeners react to toggles, but the values persist only through initFormats.
		mailAvatarCheckBox = (CheckBox) findViewById(ViewIds.menu_mailavatar_cb);
		mailAvatarCheckBox.setChecked(account.isShowAvatars());
		mailAvatarCheckBox.setOnCheckedChangeListener(new SessionTrackListener(this));
		
		modeCheckBox = (CheckBox) findViewById(ViewIds.menu_mailmode_cb);
		modeCheckBox.setChecked(account.isThreaded());
		modeCheckBox.setOnCheckedChangeListener(new SessionSwitchListener(this));
		
		newMailNotifyCheckBox = (CheckBox) findViewById(ViewIds.menu_newmail_notify_cb);
		boolean isNotify = account.isNotifyNewMail();
		newMailNotifyCheckBox.setChecked(isNotify);
		newMailNotifyCheckBox.setOnCheckedChangeListener(new NewMailNotifyCheckListener(this));
		
		ringtoneTextView = (TextView) findViewById(ViewIds.menu_ringstone_tv);
		ringtoneUri = account.getNotificationSetting().getRingtone();
		ringtoneTextView.setOnClickListener(new RingtoneClickListener(this));
		
		vibrateCheckBox = (CheckBox) findViewById(ViewIds.menu_notify_vibrate_cb);
		vibrateCheckBox.setChecked(account.getNotificationSetting().shouldVibrate());
		vibrateCheckBox.setOnCheckedChangeListener(new VibrateOnCheckListener(this));
		
		replyOriginalCheckBox = (CheckBox) findViewById(ViewIds.menu_reply_original_cb);
		// No listener; the value is read only in initFormats.
		replyOriginalCheckBox.setChecked(account.isDefaultQuotedTextShown());
		
		receivingOptionTextView = (TextView) findViewById(ViewIds.menu_receiving_option);
		receivingOptionTextView.setOnClickListener(new CheckFetchSettingClickListener(this));
		
		savePathTextView = (TextView) findViewById(ViewIds.menu_save_path);
		savePathTextView.setOnClickListener(new SavePathClickListener(this));
		
		backgroundTextView = (TextView) findViewById(ViewIds.menu_background_set);
		backgroundTextView.setOnClickListener(new BackgroundModeClickListener(this));
		
		share189TextView  = (TextView) findViewById(ViewIds.menu_share_189);	
		// Hidden, without a listener, when the share flag is off.
		if(FeatureFlags.isShare189Enabled()){
			share189TextView.setOnClickListener(new ShareDialogClickListener(this));
		}else{
			share189TextView.setVisibility(View.GONE);
		}
		
		suggestionTextView = (TextView)findViewById(ViewIds.menu_suggestion);
		// Hidden in the telecom edition, shown otherwise; the listener is attached in both cases.
		if(FeatureFlags.isTelecomEdition()){
			suggestionTextView.setVisibility(View.GONE);
		}else{
			suggestionTextView.setVisibility(View.VISIBLE);
		}
		suggestionTextView.setOnClickListener(new Live800ClickListener(this));
		
		helpTextView = (TextView) findViewById(ViewIds.menu_help);
		helpTextView.setOnClickListener(new HelpClickListener(this));
		
		aboutTextView = (TextView) findViewById(ViewIds.menu_info_about);
		aboutTextView.setOnClickListener(new AboutClickListener(this));
		
		clearCacheTextView = (TextView)findViewById(ViewIds.menu_clearcache_tv);
		clearCacheTextView.setOnClickListener(new ClearCacheClickListener(this));
		
		trafficQueryTextView = (TextView) findViewById(ViewIds.menu_traffic_query_tv);
		preferences = com.fsck.k9.Preferences.getPreferences(this).getPreferences();
		String accountUuidSet = account.getUuid();
		// Per-account status is stored as JSON under the uuid plus ".accountStatus"; the empty
		// default skips parsing.
		String status = preferences.getString(accountUuidSet+".accountStatus", "");
		if( !TextUtils.isEmpty(status) ){
			AccountStatus accountStatus = JsonUtils.fromJson(status, AccountStatus.class);
			String provinceName = accountStatus.provinceName;
			// All three must hold: the email contains "@189.cn", the province name is present and
			// equals the one given.
			if(account.getEmail().contains("@189.cn") && !TextUtils.isEmpty(provinceName) && "浙江".equals(provinceName)){
				trafficQueryTextView.setVisibility(View.VISIBLE);
				
				trafficQueryTextView.setOnClickListener(new WebsiteClickListener(this));
				
			}else{
				trafficQueryTextView.setVisibility(View.GONE);
			}
		}else{
			trafficQueryTextView.setVisibility(View.GONE);
		}
		//Android版邮箱关闭此功能
		trafficQueryTextView.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		// Released and nulled so no further avatar load reaches this destroyed screen.
		if(avatarCache != null){
			avatarCache.release();
			avatarCache = null;
		}
		mailApiClient = null;
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the list so changes made in account screens show after returning.
		loadAccountList();
		String accountEmail = account.getEmail();
		String uuid = AccountUtils.getAccountAlias(this, accountEmail);
		String key = accountEmail;
		// A non-empty alias replaces the local part: alias a1 with email u@d gives key a1@d;
		// otherwise the key is the full email.
		if(TextUtils.isEmpty(uuid) == false){
			 key = uuid + accountEmail.substring(accountEmail.indexOf("@"));
		}
		// Only addresses containing "@189.cn" use the cache; all others get the default avatar
		// derived from the key.
		if(accountEmail.contains("@189.cn")){
			if(avatarCache != null){
				// Set before getEntry and loadAvatar so a finished load can reach this screen.
				avatarCache.setLoadCallback(new AvatarLoadCallback(this));
				AvatarEntry entry = avatarCache.getEntry(key);
				if(entry != null){
					Bitmap bitmap = entry.bitmap;
					if(bitmap != null){
						avatarImageView.setImageBitmap(bitmap);
					}else{
						avatarImageView.setImageResource(PhoneUtils.getDefaultAvatarResId(key));
					}
				}else{
					// The default avatar shows at once while the cache loads the real one for the
					// key.
					avatarImageView.setImageResource(PhoneUtils.getDefaultAvatarResId(key));
					//将邮箱地址传过去进行加载
					avatarCache.loadAvatar(key);
				}
			}else{
				avatarImageView.setImageResource(PhoneUtils.getDefaultAvatarResId(key));
			}
		}else{
			avatarImageView.setImageResource(PhoneUtils.getDefaultAvatarResId(key));
		}
	}
	

	@Override
	protected void onStop() {
		if (vibrator != null) {
			// Stops any vibration still running when the screen leaves view.
			vibrator.cancel();
		}

		super.onStop();
	}
}
