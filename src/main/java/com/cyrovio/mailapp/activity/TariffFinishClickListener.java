/*
 * Closes the tariff package screen by finishing its activity when the attached view is clicked.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class TariffFinishClickListener implements View.OnClickListener {
    final TariffPackageActivity activity;

	TariffFinishClickListener(TariffPackageActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
