package com.cn21.android.utils;

/** AvatarLoader under the name its callers use. */
public class HeadImageUtils extends AvatarLoader {
}
