/*
 * Starts speech input for the compose screen when its button is tapped, after counting the click
 * as an analytics event in two libraries.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

class SpeechRecognitionClickListener implements View.OnClickListener {
	final MessageCompose compose;
	SpeechRecognitionClickListener(MessageCompose compose){
		this.compose = compose;
	}
	public void onClick(View v) {
		MobclickAgent.onEvent(compose, "SpeechRecognition");//语音输入点击数
		UmsAgent.onEvent(compose, "SpeechRecognition");//语音输入点击数
		compose.speechInput.startRecognition();
	}

}
