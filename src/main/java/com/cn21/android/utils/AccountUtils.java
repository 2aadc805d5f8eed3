package com.cn21.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cyrovio.mailapp.corpmailapi.CorpMailApi;
import com.cyrovio.mailapp.util.ServerSetting;
import com.fsck.k9.Account;
import com.fsck.k9.Preferences;

/**
 * Account name mapping (a login name and the primary mailbox the server maps it to), network and
 * phone state, and the report server addresses.
 */
public final class AccountUtils {
    public static String netFlowReportUrl = ServerSetting.url("http://report.mailapp.example/report/netFlowReport.do");
    public static String accountStateReportUrl = ServerSetting.url("http://report.mailapp.example/report/accountStateReport.do");

    static final String PREFS = "account_mapping";

    private AccountUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveMappedAccount(Context context, String user, String primary) {
        prefs(context).edit().putString(user, primary).commit();
    }

    /** The primary mailbox saved for a login name, or null. */
    public static String getMappedAccount(Context context, String user) {
        return prefs(context).getString(user, null);
    }

    /** Asks the mail API for the primary mailbox of a login name. */
    public static String fetchMappedAccount(String user) throws Exception {
        return CorpMailApi.create((Account) null).fetchEmailAccount(user);
    }

    /** The primary mailbox of an account when it differs from the account's own address, else "". */
    public static String getAliasEmail(Context context, String email) {
        String mapped = getMappedAccount(context, email);
        return TextUtils.isEmpty(mapped) || mapped.equalsIgnoreCase(email) ? "" : mapped;
    }

    /** The name part (before '@') of the alias mailbox, or "". */
    public static String getAlias(Context context, String email) {
        String alias = getAliasEmail(context, email);
        return alias.contains("@") ? alias.substring(0, alias.indexOf('@')) : alias;
    }

    public static String getAliasName(Context context, String email) {
        return getAlias(context, email);
    }

    public static String getAccountAlias(Context context, String email) {
        return getAlias(context, email);
    }

    public static String getNickname(Context context, String email) {
        return getAlias(context, email);
    }

    public static String getDisplayName(Context context, String email) {
        return getAlias(context, email);
    }

    public static String getChangedPhone(Context context, String email) {
        return getAlias(context, email);
    }

    public static String getCorpName(Context context, String email) {
        return getAlias(context, email);
    }

    public static String getLoginEmail(Context context, String email) {
        return getAliasEmail(context, email);
    }

    /** The mailbox the servers know the account by: its alias mailbox, else its own address. */
    public static String getAccountName(Context context, String email) {
        String alias = getAliasEmail(context, email);
        return TextUtils.isEmpty(alias) ? email : alias;
    }

    public static String resolveAccountName(Context context, String email) {
        return getAccountName(context, email);
    }

    public static void saveToken(Context context, String email, String token) {
        prefs(context).edit().putString("token:" + email, token).commit();
    }

    /** The connected network, or null when offline. */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    public static NetworkInfo getActiveNetwork(Context context) {
        return getActiveNetworkInfo(context);
    }

    public static NetworkInfo getConnectedNetwork(Context context) {
        return getActiveNetworkInfo(context);
    }

    /** "wifi" or "mobile", null when offline. */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null) {
            return null;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getImsi(Context context) {
        try {
            return telephony(context).getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The SIM's own number, else the mobile number the login name is, else "". */
    public static String getDeviceNumber(Context context, String userName) {
        String number = null;
        try {
            number = telephony(context).getLine1Number();
        } catch (SecurityException e) {
            // no permission: fall back to the login name
        }
        if (TextUtils.isEmpty(number) && userName != null) {
            String name = userName.contains("@") ? userName.substring(0, userName.indexOf('@')) : userName;
            number = PhoneUtils.isMobileNumber(name) ? name : "";
        }
        return number;
    }

    /** The query of the data-plan server for an account. */
    public static String getQueryParams(Context context, String email) {
        return "email=" + Uri.encode(email);
    }

    public static Account getCurrentAccount(Context context) {
        return Preferences.getPreferences(context).getDefaultAccount();
    }
}
