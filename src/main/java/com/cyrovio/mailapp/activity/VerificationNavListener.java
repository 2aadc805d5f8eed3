/*
 * Serves as the verification screen's navigation-bar button. reset submits the entered code, and
 * getIndex returns the edit-button drawable id.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cn21.android.service.FreeSmsService;
import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.view.PositionedItem;

class VerificationNavListener implements PositionedItem {
    final VerificationActivity activity;

	VerificationNavListener(VerificationActivity activity) {
        this.activity = activity;
	}

	@Override
	public void reset() {
		String verifyCode = activity.verificationCodeEdit.getText().toString().trim();
		// A blank or whitespace-only code clears the field and shows an error asking for the
		// verification code. Nothing is sent in that case.
		if(TextUtils.isEmpty(verifyCode)){
			activity.verificationCodeEdit.setText("");
			activity.verificationCodeEdit.setError("验证为空，请输入验证码");
		}else{	
			activity.verificationCodeEdit.setError(null);
			Intent intent = new Intent(activity.getApplicationContext(), FreeSmsService.class);
			// The activity's extras are copied into a new bundle and tagged as a send-verify-code
			// request carrying the trimmed code. The bundle is then handed to FreeSmsService
			// before the screen closes.
			Bundle extras_v = new Bundle(activity.extras);
			extras_v.putString(SendingSmsActivity.Key.Type.toString(), FreeSmsService.Type.SENDVERIFYCODE.toString());  
			extras_v.putString(SendingSmsActivity.Key.VerifyCode.toString(), verifyCode); 
			intent.putExtras(extras_v);
			activity.startService(intent);
			activity.finish();
		}

	}

	@Override
	public int getIndex() {
		return DrawableRes.navigation_bar_edit_btn;
	}

}
