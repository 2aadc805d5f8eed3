package com.cyrovio.mailapp.activity;

class DismissDialogRunnable implements Runnable {
	
	final AccountCheckCallback parent;
	
	DismissDialogRunnable(AccountCheckCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// The save button is re-enabled only when a showing dialog was dismissed.
		if (parent.activity.progressDialog != null && parent.activity.progressDialog.isShowing()) {
             parent.activity.progressDialog.dismiss();
            parent.activity.saveButton.setClickable(true);
      }
	}

}
