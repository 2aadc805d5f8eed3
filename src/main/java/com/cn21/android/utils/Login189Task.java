package com.cn21.android.utils;

import android.app.Activity;

/** The same hand-over for a mailbox set up on the custom settings screen. */
public class Login189Task extends AccountDataTask {
    public Login189Task(Activity activity) {
        super(activity);
    }
}
