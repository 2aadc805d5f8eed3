/*
 * Posted to the UI thread by CheckSettingsListener. It dismisses the edit screen's progress dialog
 * only if one exists and is showing, so repeated posts do nothing extra.
 */
package com.cyrovio.mail189.activity.setup;

class DismissProgressRunnable implements Runnable {
    final CheckSettingsListener listener;

	DismissProgressRunnable(CheckSettingsListener checkSettingsListener) {
		this.listener = checkSettingsListener;
	}

	@Override
	public void run() {
		if(listener.edit.progressDialog != null && listener.edit.progressDialog.isShowing()) {
		    listener.edit.progressDialog.dismiss();
		}
	}
}
