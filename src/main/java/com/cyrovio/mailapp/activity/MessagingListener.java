package com.cyrovio.mailapp.activity;

/** The controller's listener under the name the screens use. */
public class MessagingListener extends com.fsck.k9.controller.MessagingListener {
}
