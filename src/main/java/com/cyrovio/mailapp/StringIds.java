/*
 * Maps four string names to consecutive int ids, 2131427328 to 2131427331, in declaration order.
 */
package com.cyrovio.mailapp;

public final class StringIds {

    public static final int dialog_confirm_spam_message = 2131427328;
    public static final int settings_import_success = 2131427329;
    public static final int settings_import_server_passwords = 2131427330;
    public static final int settings_import_setting_passwords = 2131427331;
}
