package com.cn21.android.utils;

import android.content.Context;

import com.cyrovio.mailapp.StringRes;

/** Wipes what the app keeps for one account outside its mail store. */
public final class AccountCacheUtils {
    private AccountCacheUtils() {
    }

    /** The account's advert picture, its alias mapping and its saved token. */
    public static void clearCache(Context context, String email) {
        String key = String.valueOf(AccountUtils.getAccountName(context, email).hashCode());
        new ImageFileCache(context.getString(StringRes.ad_picture)).remove(key);
        context.getSharedPreferences(AccountUtils.PREFS, Context.MODE_PRIVATE).edit()
                .remove(email).remove("token:" + email).commit();
    }

    public static void clearAccountCache(Context context, String email) {
        clearCache(context, email);
    }
}
