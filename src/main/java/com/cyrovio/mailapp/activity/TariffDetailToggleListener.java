/*
 * Toggles the tariff detail text between shown and gone. The button label switches between "view
 * details" and "hide details" to match the new state.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class TariffDetailToggleListener implements View.OnClickListener {
    final TariffPackageActivity activity;

	TariffDetailToggleListener(TariffPackageActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.queryDetailText.getVisibility() == View.VISIBLE) {
			activity.queryDetailText.setVisibility(View.GONE);
			activity.detailButton.setText("查看详情");
		} else {
			activity.queryDetailText.setVisibility(View.VISIBLE);
			activity.detailButton.setText("隐藏详情");
		}
	}
}
