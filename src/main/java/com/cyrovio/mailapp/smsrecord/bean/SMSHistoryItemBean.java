package com.cyrovio.mailapp.smsrecord.bean;

/** One row of SelfWriteSMSHistory_Table; sended is the send state (-1 failed). */
public class SMSHistoryItemBean {
	public int id;
	public String addresser;
	public String addressee;
	public String displayName;
	public String body;
	public long sendDate;
	public int sended;
}
