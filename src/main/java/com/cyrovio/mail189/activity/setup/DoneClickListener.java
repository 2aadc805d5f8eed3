/*
 * Click handler that calls the setup screen's onPrepareLayout, the same step AccountInfoCallback
 * runs after filling the fields.
 */
package com.cyrovio.mail189.activity.setup;

import android.view.View;

class DoneClickListener implements View.OnClickListener {
    final M189AccountSetup setup;
	DoneClickListener(M189AccountSetup M189AccountSetup) {
		this.setup = M189AccountSetup;
	}

	@Override
	public void onClick(View v) {
        setup.onPrepareLayout();
	}
}
