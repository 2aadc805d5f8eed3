package com.cn21.android.utils;

/** PhoneUtils' toasts under the name its callers use. */
public class ToastUtil extends PhoneUtils {
}
