/*
 * Navigation-bar item that toggles the edit mode of the accounts screen. Each reset logs an event
 * and flips editMode. It hides the bottom view while editing and shows it otherwise, then
 * refreshes the adapter so the rows redraw for the new mode.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.view.PositionedItem;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

class EditModeListener implements PositionedItem {
	final Accounts accounts;

	EditModeListener(Accounts accounts) {
		this.accounts = accounts;
	}

	@Override
	public void reset() {
		MobclickAgent.onEvent(accounts, "EditAccount");
		UmsAgent.onEvent(accounts, "EditAccount");
		accounts.editMode = !accounts.editMode;
		if (accounts.editMode) {
			accounts.bottomView.setVisibility(View.GONE);
		} else {
			accounts.bottomView.setVisibility(View.VISIBLE);
		}
		accounts.adapter.notifyDataSetChanged();
	}

	@Override
	public int getIndex() {
		// The index reported is the edit button's drawable resource id.
		return DrawableRes.navigation_bar_edit_btn;
	}
}
