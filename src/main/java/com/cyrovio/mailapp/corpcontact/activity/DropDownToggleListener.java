/*
 * Click handler that toggles the activity's popup window.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.cn21.android.utils.PhoneUtils;

class DropDownToggleListener implements View.OnClickListener {

	final PersonalContactActivity activity;

	DropDownToggleListener(PersonalContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens until the popup window exists.
		if (activity.popupWindow != null) {
			if (!activity.popupWindow.isShowing()) {

				WindowManager wm = (WindowManager) activity.activity
						.getSystemService(Context.WINDOW_SERVICE);
				// When hidden, the popup opens below the action bar, shifted right by 40 dp
				// converted to pixels. When showing, a click dismisses it.
				activity.popupWindow.showAsDropDown(activity.actionBar,
						PhoneUtils.dipToPx(activity.activity, 40.0F), 0);// 以参数View为基准设置弹出框位置
			} else {
				activity.popupWindow.dismiss();
			}
		}
	}

}
