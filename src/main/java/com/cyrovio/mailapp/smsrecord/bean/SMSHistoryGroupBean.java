package com.cyrovio.mailapp.smsrecord.bean;

/** One conversation: the newest message to an addressee and the number of messages. */
public class SMSHistoryGroupBean {
	public String addressee;
	public String displayName;
	public int count;
	public String body;
	public long sendDate;
}
