// Replacement, written for this project, of the mail library's password helpers (com.fsck.k9.helper.PasswordHelper).
package com.fsck.k9.helper;

public class PasswordHelper {
    public static boolean isPasswordEmpty(String password) { return password == null || password.trim().isEmpty(); }
}
