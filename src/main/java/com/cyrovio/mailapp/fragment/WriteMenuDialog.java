/*
 * Compose menu entry. reset runs the base reset first, logs a Write event to both analytics
 * agents, then opens the compose screen through the fragment.
 */
package com.cyrovio.mailapp.fragment;

import android.content.Context;

import com.cyrovio.mailapp.view.ContextIndexItem;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

class WriteMenuDialog extends ContextIndexItem {
	final MessageListFragment fragment;

	public WriteMenuDialog(MessageListFragment fragment, Context context, int position) {
		super(context, position);
		this.fragment = fragment;
	}

	public void reset() {
		super.reset();
		MobclickAgent.onEvent(this.fragment.activity, "Write");
		UmsAgent.onEvent(this.fragment.activity, "Write");
		this.fragment.openCompose();
	}
}
