package com.cyrovio.mailapp.activity;

/**
 * The app's name for the mail controller's listener base; the callbacks live in com.fsck.k9.controller.MessagingListener.
 */
public class MessagingListener extends com.fsck.k9.controller.MessagingListener {
}
