/*
 * Binds a mobile number to the account given by the "account" extra. The user types a phone
 * number, requests an SMS code, types the code and submits. onCreate looks up the views and hands
 * every click to a separate listener class built with this activity. The package-private fields
 * (tasks, tokens, handler, countdown counter and flag) are the state those listeners share with
 * this screen. The two validators check the input before a code request and before a submit.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.corpmailapi.BindMobileTask;
import com.cyrovio.mailapp.corpmailapi.CorpMailApi;
import com.cyrovio.mailapp.corpmailapi.SmsCodeTask;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.fsck.k9.Account;
import com.fsck.k9.Preferences;

public class PhoneBindActivity extends K9Activity {

    EditText phoneEdit;
    EditText verifyCodeEdit;
    NavigationActionBar navBar;
    Button commitButton;
    private TextView bindTextView;
    private TextView suffixView;
    TextView detailView;
    private TextView needKnowView;
    Button verifyCodeButton;
    private CheckBox agreeCheckBox;
    SmsCodeTask mailApi;
    /**
     * Starts at 60 and is package-private so countdownTask, built with this activity, can reach
     * it.
     */
    int countdownSeconds = 60;
    boolean flag = false;
    Account account = null;
	Handler handler = null;
	String pendingPhone = null;

	BindMobileTask mailClient = null;
	CorpMailApi bindClient = null;
	String verifyToken = null;
    String sessionToken = null;

    /**
     * Built during field initialisation, before onCreate creates the Handler that can post it.
     */
    Runnable countdownTask =  new CodeCountdownRunnable(this);

    /**
     * Checks the phone only: first for emptiness, then for mobile-number format. The first failure
     * shows a toast, focuses the phone field and returns false. Only a non-empty, well-formed
     * number returns true.
     */
    final boolean initFormats() {
        boolean result = false;
        String phone = phoneEdit.getText().toString().trim();
        if ("".equals(phone)) {
        	PhoneUtils.showToast(this, "请输入手机号码");
            phoneEdit.requestFocus();
        } else if (!PhoneUtils.isMobileNumber(phone)) {
            PhoneUtils.showToast(this, "手机号码格式不正确");
            phoneEdit.requestFocus();
        } else
            result = true;

        return result;
    }

    /**
     * Checks in a fixed order, and only the first failure is reported and focused: empty phone,
     * empty code, phone format, then a code length other than 6. Input is trimmed first, so "
     * 123456 " passes while "12345" shows the wrong-code toast.
     */
    final boolean validatePhoneAndCode() {
        boolean result = false;
        String phone = phoneEdit.getText().toString().trim();
        String code = verifyCodeEdit.getText().toString().trim();
        if ("".equals(phone)) {
        	PhoneUtils.showToast(this, "请输入手机号码");
            phoneEdit.requestFocus();
        } else if ("".equals(code)) {
        	PhoneUtils.showToast(this, "请输入验证码");
            verifyCodeEdit.requestFocus();
        } else if (!PhoneUtils.isMobileNumber(phone)) {
        	PhoneUtils.showToast(this, "手机号码格式不正确");
            phoneEdit.requestFocus();
        } else if (code.length() != 6) {
        	PhoneUtils.showToast(this, "验证码输入错误");
            verifyCodeEdit.requestFocus();
        } else {
            result = true;
        }

        return result;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.phone_bind_setup);
        // Created in onCreate, so it is bound to the main thread's looper, and runnables posted to
        // it can touch the views.
        handler = new Handler();
    	navBar = (NavigationActionBar) findViewById(ViewIds.more_menu_titlebar);
    	navBar.setNavText("手机绑定设置");
		navBar.setBackButtonVisible(true);
		navBar.getBackBtn().setOnClickListener(new PhoneBindBackListener(this));
        
        bindTextView = (TextView) findViewById(ViewIds.phone_bind_textview);
        suffixView = (TextView) findViewById(ViewIds.suffix_info);
        needKnowView = (TextView) findViewById(ViewIds.user_need_know_info);
        phoneEdit = (EditText) findViewById(ViewIds.phone_editText);
        verifyCodeEdit = (EditText) findViewById(ViewIds.verifyCode_editText);
        commitButton = (Button) findViewById(ViewIds.commitBtn);
        
        verifyCodeButton = (Button) findViewById(ViewIds.verifyCodeBtn);
        agreeCheckBox = (CheckBox) findViewById(ViewIds.checkBox);
        detailView = (TextView) findViewById(ViewIds.detail_info);
        // The agreement box starts checked. Its changes are handled by AgreementCheckedListener.
        agreeCheckBox.setChecked(true);
        
        Intent intent = getIntent();
        String accountUuid = intent.getStringExtra("account");
        // Without an account extra, or when the UUID matches no account, account stays null and
        // the domain suffix is left unset.
        if (accountUuid != null) {
            account = Preferences.getPreferences(this).getAccount(accountUuid);
            if(account != null) {
                String email = account.getEmail();
                String suffix = email.substring(email.indexOf("@"));
                suffixView.setText(suffix);
            }
        }
        
        //点击事件
        needKnowView.setOnClickListener(new PasswordToggleListener(this));
        verifyCodeButton.setOnClickListener(new SendCodeClickListener(this));
        agreeCheckBox.setOnCheckedChangeListener(new AgreementCheckedListener(this));
        commitButton.setOnClickListener(new BindSubmitClickListener(this));
    }

    /**
     * Returns true without adding any items.
     */
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    
}
