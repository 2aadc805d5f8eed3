/*
 * Cached avatar entry: account address, avatar type defaulting to "personal", and MD5.
 */
package com.cyrovio.mailapp.corpmailapi.model;

/**
 * 账号头像
 */
public class AccountAvatar{
	
	public String dEmailAccount = null; 
	public String type = "personal"; //头像类型
	public String MD5 = null;
	
}
