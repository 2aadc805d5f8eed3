/*
 * Closes the loading dialog on the UI thread if it is showing; only in that case is the save
 * button made clickable again.
 */
package com.cyrovio.mailapp.activity;

class DismissDialogRunnable implements Runnable {
	
	final AccountCheckCallback parent;
	
	DismissDialogRunnable(AccountCheckCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (parent.activity.loadingDialog != null && parent.activity.loadingDialog.isShowing()) {
             parent.activity.loadingDialog.dismiss();
            parent.activity.saveButton.setClickable(true);
      }
	}

}
