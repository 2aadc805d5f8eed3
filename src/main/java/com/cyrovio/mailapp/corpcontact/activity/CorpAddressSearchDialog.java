/*
 * When reset() runs, it does the base reset, switches the fragment into search mode and records a
 * "SearchCorpAddr" event with both analytics agents, using the fragment's host activity as
 * context.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.content.Context;

import com.cyrovio.mailapp.view.ContextIndexItem;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

class CorpAddressSearchDialog extends ContextIndexItem {
	final CorpContactFragment fragment;

	public CorpAddressSearchDialog(CorpContactFragment fragment, Context c,
			int res) {
		super(c, res);
		this.fragment = fragment;
	}

	@Override
	public void reset() {
		super.reset();
		fragment.enterSearch();
		MobclickAgent.onEvent(fragment.hostActivity, "SearchCorpAddr");
		UmsAgent.onEvent(fragment.hostActivity , "SearchCorpAddr");
	}
}
