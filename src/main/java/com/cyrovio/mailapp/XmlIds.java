/*
 * Maps xml resource names to fixed int ids from 2131034112 to 2131034123, which are copied into
 * reading classes at compile time.
 */
package com.cyrovio.mailapp;

/** xml 资源 id */
public final class XmlIds {
	public static final int mailboxes = 2131034120;
	public static final int searchable = 2131034123;

	public static final int global_preferences = 2131034118;
	public static final int account_settings_preferences = 2131034115;
	public static final int message_notice_preference = 2131034121;
	public static final int mail_receiving_options_preference = 2131034119;
	public static final int folder_settings_preferences = 2131034116;
	public static final int font_preferences = 2131034117;
	/**
	 * The three account_settings_189mail constants take 2131034112 to 2131034114, the lowest
	 * values in the class.
	 */
	public static final int account_settings_189mail_getmailpreferences = 2131034112;
	public static final int account_settings_189mail_preferences = 2131034113;
	public static final int account_settings_189mail_preferences01 = 2131034114;
	public static final int providers = 2131034122;
}
