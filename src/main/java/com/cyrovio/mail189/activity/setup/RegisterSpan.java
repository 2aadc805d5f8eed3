/*
 * Clickable text span on the setup screen. Action 1 opens a quick-register or password-recovery
 * dialog chosen by dialogType, and action 2 opens url in WebPageActivity. The dialog tries to
 * detect the SIM's carrier from its IMSI and hides the manual carrier choice when detection
 * succeeds. On OK, SubmitClickListener passes the typed code and the current carrier code to the
 * setup's validatePasswordAndSendSms.
 */
package com.cyrovio.mail189.activity.setup;

import android.app.Dialog;
import android.graphics.Color;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cn21.android.utils.AccountUtils;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.activity.WebPageActivity;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.StyleIds;

class RegisterSpan extends ClickableSpan{
    final M189AccountSetup setup;
	private String url;
	private int action =-1;
	/**
	 * 3 sets the quick-register title and tip and 4 the password-recovery ones; any other value
	 * keeps the layout's title and sets no tip text.
	 */
	private int dialogType;
	//D 电信，Y 移动，L 联通
	String carrier ="D";
	
	RegisterSpan(M189AccountSetup account, String url,
			int action,int dialogType) {
		this.setup = account;
		this.url = url;
		this.action = action;
		this.dialogType = dialogType;
	}

	@Override
	public void onClick(View view) {
		if(action == 1)	{
			showRegisterDialog(dialogType);
        }
		else if(action == 2)	{
			WebPageActivity.startWithUrl(setup, url,true);
		}
		// After any action, including none, the clicked view's background is made fully
		// transparent.
		view.setBackgroundColor(Color.argb(0x00, 0x00, 0x00, 0x00));
	}
		
	private void showRegisterDialog(int type) {
		final Dialog dialog = new Dialog(setup, StyleIds.myDialog);
		View view = LayoutInflater.from(setup).inflate(LayoutIds.setup_quickregister_view, null);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		// The back key closes the dialog, but a touch outside it does not.
		dialog.setCancelable(true);

		TextView titleTv = (TextView) view.findViewById(ViewIds.dialog_title_tv);
		if(type == 3)
		{
			titleTv.setText("快速注册");
		}
		else if(type == 4)
		{
			titleTv.setText("找回密码");
		}
		EditText codeEt = (EditText) view.findViewById(ViewIds.register_pwd_et);
		
		TextView tipsfor189  = (TextView) view.findViewById(ViewIds.tipsfor189);
		TextView simcardTv  = (TextView) view.findViewById(ViewIds.simcardoptor);
		RadioGroup radiogroup = (RadioGroup) view.findViewById(ViewIds.op_radiogroup);
		String tip = null;
		if(type == 3)
		{
			tip = "提示：点击确定后，将通过手机发送短信为您提交注册申请。\n"
					+ "若您已经开通189邮箱，将为您设置新的密码。";
		}
		else if(type == 4)
		{
			tip = "提示：点击确定后，将通过手机发送短信为您重置密码。\n"
					+ "若您未开通189邮箱，将为您提交注册申请。";
		}
		tipsfor189.setText(tip);
		
		// The three checks run in order, each with true as the second argument; the first match
		// sets carrier and skips the rest.
		String imsi = AccountUtils.getImsi(setup);
		boolean bIsSuccess = PhoneUtils.isChinaTelecom(imsi, true);
		if(bIsSuccess)
		{
			carrier = "D";
		}
		else
		{
			bIsSuccess = PhoneUtils.isChinaMobile(imsi, true);
			if(bIsSuccess)
			{
				carrier = "Y";
			}
			else
			{
				bIsSuccess = PhoneUtils.isChinaUnicom(imsi, true);
				if(bIsSuccess)
				{
					carrier = "L";
				}				
			}
		}
		
		// bIsSuccess is true only if one check matched. Otherwise carrier keeps its earlier value,
		// "D" on first use, until the user checks a radio button.
		if(bIsSuccess)
		{
			simcardTv.setVisibility(View.GONE);
			radiogroup.setVisibility(View.GONE);
		}
		else
		{
			simcardTv.setVisibility(View.VISIBLE);
			radiogroup.setVisibility(View.VISIBLE);
		}
		 
		// The listener is added after detection, so only a later manual choice changes carrier.
		radiogroup.setOnCheckedChangeListener(new CarrierSelectListener(this));
		
		Button cancelBtn = (Button) view.findViewById(ViewIds.dialog_cancel_btn);
        Button okBtn = (Button) view.findViewById(ViewIds.dialog_ok_btn);
        // Every listener gets this span, so they share its carrier field and the setup activity.
        okBtn.setOnClickListener(new SubmitClickListener(this, codeEt, dialog));
        cancelBtn.setOnClickListener(new DismissDialogClickListener(this, dialog));
        codeEt.addTextChangedListener(new ChineseFilterWatcher(this, codeEt));
        
		dialog.show();
		
		DisplayMetrics metrics = new DisplayMetrics();
        metrics = setup.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width is 310 dp turned into pixels and rounded, so a density of 2.0 gives 620; the
        // height wraps the content.
        params.width = Math.round(310 * metrics.density);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
    }
}
