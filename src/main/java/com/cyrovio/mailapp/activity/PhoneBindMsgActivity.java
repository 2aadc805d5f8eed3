/*
 * Shows the outcome of a phone binding: the mobile number from the "mobile" extra joined to the
 * domain of the account's email, and the text from the "emailAccount" extra. The account is looked
 * up by the UUID in the "account" extra, and the back button is handled by
 * PhoneBindMsgBackListener.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MenuIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.corpmailapi.CorpMailApi;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.fsck.k9.Account;
import com.fsck.k9.Preferences;

public class PhoneBindMsgActivity extends K9Activity {

	private TextView phoneAccountView;
	private TextView emailAccountView;
	private NavigationActionBar navBar;
	private Account account;
	private CorpMailApi bindClient = null;
	LoadingDialog tracker = null;
	String sessionToken = null;
	String verifyToken = null;
	private String emailAccountText;
	String emailDomain = null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_phone_bind_msg);
        navBar = (NavigationActionBar) findViewById(ViewIds.more_menu_titlebar);
        navBar.setNavText("手机绑定设置");
		navBar.setBackButtonVisible(true);
		navBar.getBackBtn().setOnClickListener(new PhoneBindMsgBackListener(this));
		phoneAccountView = (TextView) findViewById(ViewIds.phoneAccount);
		emailAccountView = (TextView) findViewById(ViewIds.emailAccount);
		Intent intent = getIntent();
		String accountUuid = intent.getStringExtra("account");
		String mobileText = intent.getStringExtra("mobile");
		emailAccountText = intent.getStringExtra("emailAccount");
		if(accountUuid != null) {
			account = Preferences.getPreferences(this).getAccount(accountUuid);			
		}
		
	    String email = account.getEmail();
	    emailDomain = email.substring(email.indexOf("@"));
		phoneAccountView.setText(mobileText+emailDomain);
		emailAccountView.setText(emailAccountText);
	}
	
	/**
	 * Fills the options menu from the phone_bind_msg menu resource.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(MenuIds.phone_bind_msg, menu);
		return true;
	}
	/**
	 * Back closes this screen. finish() runs after the default handling.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

}
