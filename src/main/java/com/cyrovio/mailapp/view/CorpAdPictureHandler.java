/*
 * Same flow as AdPictureHandler but for a ValueEntry payload: any message marks the list's ad as
 * requested, and what == 1 stores the entry as JSON in preferences.
 */
package com.cyrovio.mailapp.view;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.cn21.android.utils.JsonUtils;
import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.corpmailapi.model.ValueEntry;

class CorpAdPictureHandler extends Handler {
	final PullToRefreshListView listView;

	CorpAdPictureHandler(PullToRefreshListView listView) {
		super();
		this.listView = listView;
	}

	@Override
	public void handleMessage(Message msg) {
		listView.adRequested = true;
		if (msg.what == 1) {//获取成功
			SharedPreferences.Editor editor = listView.prefs.edit();
			String pic = JsonUtils.toJson((ValueEntry) msg.obj);
			// Uses the same per-account key as AdPictureHandler, so whichever reply succeeds last
			// is kept.
			editor.putString(
					listView.account.getUuid() + "." + listView.context.getString(StringRes.ad_picture),
					pic);
			editor.commit();
		}

		super.handleMessage(msg);
	}

}
