/*
 * Watches SMS changes for a verification code. Within five minutes of the last getInstance call,
 * it reads the inbox and checks the first item; if the sender and the fixed text around the code
 * match, it sends what 1 with the code to the handler. After that window, each change sends what
 * -1.
 */
package com.cn21.android.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.List;

public class SmsCodeObserver  extends ContentObserver {
	private List<AddAccountItem> messages;
	private Handler handler;
	private Context context;
	private static SmsCodeObserver instance=null;

	public SmsCodeObserver(Handler handler,Context ctx) {
		super(handler);
		this.handler=handler;
		this.context=ctx;
	}

	/**
	 * Shared by all instances. An instance used before any getInstance call sees -1, so it is
	 * always outside the window.
	 */
	private static long lastRegisterTime=-1;
	/**
	 * Later calls reuse the first instance, with its first context, switch it to the given
	 * handler and restart the 5 minute window.
	 */
	public static SmsCodeObserver getInstance(Handler handler,Context ctx) {
		lastRegisterTime=System.currentTimeMillis();
		if (instance==null) {
			instance=new SmsCodeObserver(handler,ctx);
		}
		instance.handler=handler;
		return instance;
	}

	@Override
	public void onChange(boolean selfChange) {
		if (System.currentTimeMillis()-lastRegisterTime<5*60*1000) {
			Uri uri = Uri.parse("content://sms/inbox");
			messages=new SwitchDoneListener(context, uri).getMessages();
			if (!messages.isEmpty()) {
				Message msg=new Message();
				AddAccountItem message=messages.get(0);
				// One "+86" is removed before the sender is compared; for example, "+8612345"
				// becomes "12345".
				if ("11821151".equals(message.getAddress().replaceFirst("[+]{1}86", ""))) {
					String content=message.getBody();
					if (!TextUtils.isEmpty(content)&&content.startsWith("尊敬的189邮箱用户，您的短信发送验证码为")&&content.endsWith("，验证码10分钟内有效，感谢您的使用。")) {
						// The code is the text between the fixed prefix and the first occurrence
						// of the suffix; for example, prefix + "123456" + suffix gives "123456".
						String verifyCode=content.substring("尊敬的189邮箱用户，您的短信发送验证码为".length(), content.indexOf("，验证码10分钟内有效，感谢您的使用。"));
						msg.obj=verifyCode;
						msg.what=1;
						handler.sendMessage(msg);
					}
				}
			}
		}else {
			Message msg=new Message();
			msg.what=-1;
			handler.sendMessage(msg);
		}
		super.onChange(selfChange);
	}
}
