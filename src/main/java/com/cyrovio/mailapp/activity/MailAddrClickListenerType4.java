/*
 * On click, opens the recipient picker with type 4 and logs a MailAddr event to both analytics
 * services. The type is passed unchanged to MessageCompose.pickRecipients.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

class MailAddrClickListenerType4 implements View.OnClickListener {
	final MessageCompose compose;
	MailAddrClickListenerType4(MessageCompose compose){
		this.compose = compose;
	}
	
	public void onClick(View v) {
		MessageCompose.pickRecipients(compose, 4);
		MobclickAgent.onEvent(compose, "MailAddr");
		UmsAgent.onEvent(compose, "MailAddr");
	}
}
