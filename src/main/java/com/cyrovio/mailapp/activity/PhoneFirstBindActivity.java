/*
 * A first-run variant of phone binding for the default account, not for an account passed in an
 * extra. It clears the app's background mode on creation, shows the account's email domain beside
 * the phone field, and adds a "no more remind" button. Validation matches the other binding
 * screen. Clicks go to listener classes built with this activity, and the package-private fields
 * are the state they share with it.
 */
package com.cyrovio.mailapp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.corpmailapi.BindMobileTask;
import com.cyrovio.mailapp.corpmailapi.CorpMailApi;
import com.cyrovio.mailapp.corpmailapi.SmsCodeTask;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.fsck.k9.Account;
import com.fsck.k9.Preferences;

public class PhoneFirstBindActivity extends K9Activity {

	private Button noMoreRemindButton;
	private CheckBox agreeCheckBox;
	EditText phoneEdit;
	EditText verifyCodeEdit;
	NavigationActionBar navBar;
	Button commitButton;
	private TextView bindTextView;
	private TextView suffixView;
	TextView detailView;
	private TextView needKnowView;
	Button verifyCodeButton;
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
     * Created with the fields, before onCreate sets up the Handler it is posted through.
     */
    Runnable countdownTask =  new FirstBindCodeCountdownRunnable(this);

    /**
     * Checks the phone only. An empty value, then a value that is not a mobile number, shows a
     * toast, focuses the phone field and returns false.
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
     * Checks are ordered: empty phone, empty code, phone format, then a trimmed code length other
     * than 6. Only the first failure is shown and focused, and true comes back when all pass.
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
        ((MailCorpApp) getApplication()).setBackgroundMode(false);
		
		this.setContentView(LayoutIds.phone_first_bind_setup);
		// Bound to the main thread's looper because onCreate runs there.
		handler = new Handler();

		bindTextView = (TextView) findViewById(ViewIds.phone_bind_textview);
		suffixView = (TextView) findViewById(ViewIds.suffix_info);
		needKnowView = (TextView) findViewById(ViewIds.user_need_know_info);
		phoneEdit = (EditText) findViewById(ViewIds.phone_editText);
		verifyCodeEdit = (EditText) findViewById(ViewIds.verifyCode_editText);
		commitButton = (Button) findViewById(ViewIds.commitBtn);

		verifyCodeButton = (Button) findViewById(ViewIds.verifyCodeBtn);
		noMoreRemindButton = (Button) findViewById(ViewIds.no_more_remind);
		agreeCheckBox = (CheckBox) findViewById(ViewIds.checkBox);
		detailView = (TextView) findViewById(ViewIds.detail_info);
		
		commitButton.setClickable(false);
		agreeCheckBox.setChecked(true);

		getIntent();
		// The account is always the default one, and its email domain is shown as the suffix.
		account = Preferences.getPreferences(this).getDefaultAccount();
		String email = account.getEmail();
		String suffix = email.substring(email.indexOf("@"));
		suffixView.setText(suffix);

		navBar = (NavigationActionBar) findViewById(ViewIds.more_menu_titlebar);
		navBar.setNavText("手机绑定设置");
		navBar.setBackButtonVisible(true);
		// The back button goes to FirstBindNextListener rather than a plain back handler.
		navBar.getBackBtn().setOnClickListener(
				new FirstBindNextListener(this));

		// 点击事件
		needKnowView.setOnClickListener(new FirstBindToggleListener(this));
		verifyCodeButton
				.setOnClickListener(new FirstBindSendCodeListener(this));
		agreeCheckBox
				.setOnCheckedChangeListener(new FirstBindAgreementListener(this));
		// Gives the user a way to dismiss the prompt without binding. FirstBindSkipListener
		// handles it.
		noMoreRemindButton.setOnClickListener(new FirstBindSkipListener(this));
		commitButton.setOnClickListener(new FirstBindSubmitListener(this));
	}

	/**
	 * Returns true without adding any items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
