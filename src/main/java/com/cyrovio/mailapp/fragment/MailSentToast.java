/*
 * Posted by onMessageSent; shows a short plain toast saying the mail was sent, using the
 * fragment's activity as context.
 */
package com.cyrovio.mailapp.fragment;

import android.widget.Toast;

import com.cn21.android.utils.PhoneUtils;

class MailSentToast implements Runnable {
    final MessageListUpdater updater;

    MailSentToast(MessageListUpdater v) {
        updater = v;
    }

    public void run() {
        PhoneUtils.showPlainToast(updater.fragment.activity, "邮件发送成功", Toast.LENGTH_SHORT);
    }
}
