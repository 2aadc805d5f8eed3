/*
 * Keeps a button in step with the checked state of a compound button. Checking enables the button
 * with the blue background and the themed text color; unchecking disables it with the white
 * background and gray text.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.Color;
import android.widget.Button;
import android.widget.CompoundButton;

import com.cyrovio.mailapp.ColorResources;
import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.FeatureFlags;
import com.eshore.network.stat.NetStat;

class ButtonCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;
	final Button button;

	ButtonCheckListener(MainActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The enabled state follows the check directly, so the button cannot be pressed while the
		// box is unchecked.
		button.setEnabled(isChecked);
		if (isChecked) {
		    // Each change logs a NetStat event while the stat flag is on, and the checked and
		    // unchecked states log different codes.
		    if (FeatureFlags.isNetStatEnabled()) {
	            NetStat.onEvent("0000020003", null, null);
	        }
			button.setBackgroundResource(DrawableRes.blue_background);
			button.setTextColor(activity.getResources().getColor(ColorResources.text_color));
		} else {
		    if (FeatureFlags.isNetStatEnabled()) {
	            NetStat.onEvent("0000020004", null, null);
	        }
			button.setBackgroundResource(DrawableRes.text_button_bg_white);
			button.setTextColor(Color.GRAY);
		}
	}
}
