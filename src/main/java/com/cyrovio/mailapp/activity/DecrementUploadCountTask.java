/*
 * Lowers the activity's upload count by one and redraws the upload header, but does neither once
 * the activity is finishing.
 */
package com.cyrovio.mailapp.activity;

class DecrementUploadCountTask implements Runnable {

  public void run() {
    if (!owner.activity.isFinishing()) {
    	owner.activity.uploadCount--;
    	owner.activity.updateUploadHeader();
    }
  }

  DecrementUploadCountTask(TransferOwner owner) {
	  this.owner = owner;
  }

  final TransferOwner owner;
}
