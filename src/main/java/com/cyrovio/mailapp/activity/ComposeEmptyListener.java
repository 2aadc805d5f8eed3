/*
 * Implements ComposeCallback without overriding any method, so it only holds the compose activity.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.callback.ComposeCallback;

/**
 * 空回调实现
 */
class ComposeEmptyListener implements ComposeCallback {
	final MessageCompose compose;
	ComposeEmptyListener(MessageCompose compose){
		this.compose = compose;
	}
}
