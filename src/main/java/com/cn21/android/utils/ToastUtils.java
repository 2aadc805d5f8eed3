package com.cn21.android.utils;

import android.content.Context;
import android.widget.Toast;

/** PhoneUtils' toasts, and a long one. */
public class ToastUtils extends PhoneUtils {
    public static void showLongToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }
}
