/*
 * Handles the reply to an ad picture request: any message marks the list view's ad as requested,
 * and a success reply (what == 1) stores the AdInfo as JSON in the list's preferences.
 */
package com.cyrovio.mailapp.view;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.cn21.android.utils.JsonUtils;
import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.mailapi.model.AdInfo;

class AdPictureHandler extends Handler {
	final PullToRefreshListView listView;

	AdPictureHandler(PullToRefreshListView listView) {
		super();
		this.listView = listView;
	}

	@Override
	public void handleMessage(Message msg) {
		listView.adRequested = true;
		if (msg.what == 1) {//获取成功
			SharedPreferences.Editor editor = listView.prefs.edit();
			String pic = JsonUtils.toJson((AdInfo) msg.obj);
			// The key is the account uuid, a dot and the ad_picture string, so each account keeps
			// one entry and a later success overwrites it.
			editor.putString(
					listView.account.getUuid() + "." + listView.context.getString(StringRes.ad_picture),
					pic);
			editor.commit();
		}

		super.handleMessage(msg);
	}

}
