/*
 * Lowers the activity's download count by one and redraws the download header, but does neither
 * once the activity is finishing.
 */
package com.cyrovio.mailapp.activity;

class DecrementDownloadCountTask implements Runnable {

  public void run() {
	if (!owner.activity.isFinishing()) {
	  owner.activity.downloadCount--;
      owner.activity.updateDownloadHeader();
	}
  }

  DecrementDownloadCountTask(TransferOwner owner) {
	  this.owner = owner;
  }

  final TransferOwner owner;
}
