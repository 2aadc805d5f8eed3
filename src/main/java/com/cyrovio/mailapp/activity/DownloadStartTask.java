/*
 * Raises the activity's download count by one and redraws the download header, unless the activity
 * is finishing.
 */
package com.cyrovio.mailapp.activity;

class DownloadStartTask implements Runnable {

  public void run() {
    if (!owner.activity.isFinishing()) {
    	owner.activity.downloadCount++;
    	owner.activity.updateDownloadHeader();
    }    
  }

  DownloadStartTask(TransferOwner owner) {
	  this.owner = owner;
  }

  final TransferOwner owner;
}
