/*
 * Click handler that empties the setup screen's password field and leaves the account field
 * unchanged.
 */
package com.cyrovio.mail189.activity.setup;

import android.view.View;

class ClearPasswordListener implements View.OnClickListener {
    final M189AccountSetup setup;
	ClearPasswordListener(M189AccountSetup M189AccountSetup) {
		this.setup = M189AccountSetup;
	}

	@Override
	public void onClick(View v) {
		 setup.passwordInput.setText("");
	}

}
