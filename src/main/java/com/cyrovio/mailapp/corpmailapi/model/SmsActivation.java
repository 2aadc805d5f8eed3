package com.cyrovio.mailapp.corpmailapi.model;

/**
 * 短信激活Model类
 */
public final class SmsActivation {

	/**
	 * 邮箱帐号
	 */
	public String emailAccount;

	/**
	 * 手机号码
	 */
	public String mobile;
	
	/**
	 * 验证码
	 */
	public String SmsCode;
	
	/**
	 * 激活结果
	 */
	public String activityResult;
	
	/**
	 * 激活结果描述
	 */
	public String activityMsg;

}
