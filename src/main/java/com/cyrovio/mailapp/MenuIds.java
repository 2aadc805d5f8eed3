/*
 * Maps menu names to fixed int ids from 2131558400 to 2131558407, and the values follow the names'
 * ASCII order rather than declaration order, so aaa_message_list_context is the lowest.
 */
package com.cyrovio.mailapp;

/** 菜单资源 id */
public final class MenuIds {
	public static final int message_list_context = 2131558405;
	public static final int aaa_message_list_context = 2131558400;
	public static final int folder_context = 2131558402;

	public static final int contact_list_context = 2131558401;
	
	public static final int manage_identities_context = 2131558403;
	public static final int manage_identities_option = 2131558404;
	public static final int phone_first_bind = 2131558407;
	public static final int phone_bind_msg = 2131558406;
}
