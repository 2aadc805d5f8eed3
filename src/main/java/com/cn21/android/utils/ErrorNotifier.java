package com.cn21.android.utils;

import android.content.Context;
import android.widget.Toast;

public final class ErrorNotifier {
    private ErrorNotifier() {
    }

    /** Toasts the message, with the error code when there is one (not -1). */
    public static void showError(Context context, int code, String message, boolean longToast) {
        PhoneUtils.showToast(context, code == -1 ? message : message + "(" + code + ")",
                longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
