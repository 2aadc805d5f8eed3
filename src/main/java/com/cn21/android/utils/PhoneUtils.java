package com.cn21.android.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.util.ServerSetting;
import com.fsck.k9.Account;
import com.fsck.k9.provider.AttachmentProvider;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.util.List;
import java.util.Locale;

/**
 * Toasts, phone numbers, network state, file icons and other small helpers used all over the app.
 */
public class PhoneUtils {
    /** Where the upgrade framework asks for a newer version. */
    public static String upgradeUrl = ServerSetting.url("http://upgrade.mailapp.example/upgrade/check.do");

    private static final String[] PREVIEW_TYPES = {"doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt"};

    protected PhoneUtils() {
    }

    public static Toast showToast(Toast toast, Context context, String text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
        return toast;
    }

    public static Toast showToast(Toast toast, Context context, int resId, int duration) {
        return showToast(toast, context, context.getString(resId), duration);
    }

    public static Toast showToastRes(Toast toast, Context context, int resId, int duration) {
        return showToast(toast, context, resId, duration);
    }

    public static void showToast(Context context, String text, int duration) {
        showToast((Toast) null, context, text, duration);
    }

    public static void showToast(Context context, String text, int duration, int gravity) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showPlainToast(Context context, String text, int duration) {
        showToast(context, text, duration);
    }

    public static void showTimedToast(Context context, String text, int duration) {
        showToast(context, text, duration);
    }

    public static void showMessage(Context context, String text) {
        showToast(context, text);
    }

    public static void showInfo(Context context, String text) {
        showToast(context, text);
    }

    public static void showTip(Context context, String text) {
        showToast(context, text);
    }

    public static void showWarning(Context context, String text) {
        showToast(context, text);
    }

    public static Toast showTips(Toast toast, Activity activity, String text, int duration) {
        return showToast(toast, activity, text, duration);
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = AccountUtils.getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** A mainland mobile number: 11 digits starting with 13-19, an optional +86/86 in front. */
    public static boolean isMobileNumber(String number) {
        return number != null && normalizePhone(number).matches("1[3-9]\\d{9}");
    }

    public static boolean isValidPhone(String number) {
        return isMobileNumber(number);
    }

    public static boolean isPhoneNumber(String number) {
        return isMobileNumber(number);
    }

    /** Digits only, without the country prefix. */
    public static String normalizePhone(String number) {
        if (number == null) {
            return null;
        }
        String digits = number.replaceAll("\\D", "");
        if (digits.length() > 11 && (digits.startsWith("86") || digits.startsWith("0086"))) {
            digits = digits.substring(digits.length() - 11);
        }
        return digits;
    }

    public static String formatNumber(String number) {
        return normalizePhone(number);
    }

    public static String formatPhoneNumber(String number) {
        return normalizePhone(number);
    }

    public static String toMmsPhone(String number) {
        return normalizePhone(number);
    }

    /** The mailbox a mobile number has at the carrier's mail service. */
    public static String toMailAddress(String phone) {
        return phone + "@189.cn";
    }

    /** In-app SMS goes through a 189 mailbox, so both addresses must be ones. */
    public static boolean isSmsCapable(Context context, String address, String email) {
        return is189(address) && is189(email);
    }

    public static boolean isFreeSmsAvailable(Context context, String phoneEmail, String email) {
        return isSmsCapable(context, phoneEmail, email);
    }

    private static boolean is189(String email) {
        return email != null && email.toLowerCase(Locale.US).endsWith("@189.cn");
    }

    public static boolean isChinaTelecom(String imsi, boolean simReady) {
        return imsi != null && imsi.matches("460(03|05|11).*");
    }

    public static boolean isChinaMobile(String imsi, boolean simReady) {
        return imsi != null && imsi.matches("460(00|02|04|07|08).*");
    }

    public static boolean isChinaUnicom(String imsi, boolean simReady) {
        return imsi != null && imsi.matches("460(01|06|09).*");
    }

    /** The mailbox logo of the address's provider, or the plain head. */
    public static int getDefaultAvatarResId(String email) {
        String domain = email == null ? "" : email.substring(email.indexOf('@') + 1).toLowerCase(Locale.US);
        if (domain.equals("189.cn")) return DrawableRes.ico_maillogo_189;
        if (domain.equals("126.com")) return DrawableRes.ico_maillogo_126;
        if (domain.equals("139.com")) return DrawableRes.ico_maillogo_139;
        if (domain.equals("163.com")) return DrawableRes.ico_maillogo_163;
        if (domain.equals("21cn.com")) return DrawableRes.ico_maillogo_21cn;
        if (domain.equals("gmail.com")) return DrawableRes.ico_maillogo_gmail;
        if (domain.equals("qq.com")) return DrawableRes.ico_maillogo_qqmail;
        if (domain.startsWith("sina.")) return DrawableRes.ico_maillogo_sina;
        if (domain.equals("yeah.net")) return DrawableRes.ico_maillogo_yeah;
        return DrawableRes.drawer_title_head;
    }

    /** The bundled icon of a business sender's domain; drawer_title_head when there is none. */
    public static int getAvatarResId(String address) {
        String domain = address == null ? "" : address.substring(address.indexOf('@') + 1).toLowerCase(Locale.US);
        if (domain.endsWith("amazon.cn") || domain.endsWith("amazon.com")) return DrawableRes.business_icon_amazon;
        if (domain.endsWith("360buy.com") || domain.endsWith("jd.com")) return DrawableRes.business_icon_360buy;
        if (domain.endsWith("suning.com")) return DrawableRes.business_icon_suning;
        return DrawableRes.drawer_title_head;
    }

    /** The password held in the account's incoming server URI ("AUTH:user:pass" or "user:pass"). */
    public static String getAccountPhone(Account account) {
        try {
            String[] info = new URI(account.getStoreUri()).getUserInfo().split(":");
            String password = info.length > 2 ? info[2] : info[info.length - 1];
            return URLDecoder.decode(password, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** The key an AvatarCache signs in with: the account's password. */
    public static String getDeviceKey(Account account) {
        return getAccountPhone(account);
    }

    public static String getAvatarPath(Account account) {
        return getAccountPhone(account);
    }

    public static String getPassword(Account account) {
        return getAccountPhone(account);
    }

    /** A company domain: none of the public providers that have a mailbox logo. */
    public static boolean isCorpDomain(Account account) {
        return getDefaultAvatarResId(account.getEmail()) == DrawableRes.drawer_title_head;
    }

    public static boolean isImapAccount(Account account) {
        String uri = account.getStoreUri();
        return uri != null && uri.startsWith("imap");
    }

    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                if (p.processName.equals(context.getPackageName())) {
                    return p.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }

    public static String getMetaDataValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getMetaData(Context context, String key) {
        return getMetaDataValue(context, key);
    }

    public static Intent getLaunchIntent(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        }
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    private static String extension(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    public static void setFileIcon(ImageView view, String name) {
        String ext = extension(name);
        int res;
        if (ext.matches("docx?|wps")) res = DrawableRes.attachment_word_icon;
        else if (ext.matches("xlsx?|et")) res = DrawableRes.attachment_excel_icon;
        else if (ext.matches("pptx?|dps")) res = DrawableRes.attachment_ppt_icon;
        else if (ext.equals("pdf")) res = DrawableRes.attachment_pdf_icon;
        else if (ext.matches("txt|log|ini")) res = DrawableRes.attachment_txt_icon;
        else if (ext.matches("rar|zip|7z|gz|tar")) res = DrawableRes.attachment_rar_icon;
        else if (ext.matches("jpe?g|png|gif|bmp|webp")) res = DrawableRes.attachment_picture_icon;
        else if (ext.matches("mp3|wav|amr|aac|ogg|m4a|wma|mid")) res = DrawableRes.attachment_music_icon;
        else if (ext.matches("mp4|3gp|avi|rmvb|rm|mkv|wmv|mov|flv")) res = DrawableRes.attachment_movie_icon;
        else res = DrawableRes.attachment_default_icon;
        view.setImageResource(res);
    }

    public static void setFileTypeIcon(ImageView view, String name) {
        setFileIcon(view, name);
    }

    /** Office documents, PDF and text can be previewed online. */
    public static boolean isPreviewable(String name) {
        String ext = extension(name);
        for (String t : PREVIEW_TYPES) {
            if (t.equals(ext)) return true;
        }
        return false;
    }

    public static boolean isPreviewSupported(String name) {
        return isPreviewable(name);
    }

    /** The directory path, created when missing. */
    public static String getDirectory(String path) {
        new File(path).mkdirs();
        return path;
    }

    public static void deleteDirectory(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
        dir.delete();
    }

    public static void showSoftInput(Context context, View view) {
        view.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Context context) {
        if (context instanceof Activity && ((Activity) context).getCurrentFocus() != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
        }
    }

    /** A stored image attachment (account uuid, attachment id) decoded down to about width x height. */
    public static Bitmap loadAttachmentIcon(Context context, String accountUuid, long id, int width, int height)
            throws java.io.IOException {
        Uri uri = AttachmentProvider.CONTENT_URI.buildUpon().appendPath(accountUuid)
                .appendPath(Long.toString(id)).build();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
