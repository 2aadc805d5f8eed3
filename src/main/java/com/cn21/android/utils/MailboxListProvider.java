package com.cn21.android.utils;

import android.content.Context;

import java.util.List;

/** The providers offered on the mailbox type screen. */
public final class MailboxListProvider {
    private MailboxListProvider() {
    }

    public static List<MailboxConfig> getMailboxes(Context context) {
        return MailboxConfigs.load(context);
    }
}
