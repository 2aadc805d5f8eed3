/*
 * Raises the activity's upload count by one and redraws the upload header, unless the activity is
 * finishing.
 */
package com.cyrovio.mailapp.activity;

class UploadStartTask implements Runnable {

	public void run() {
	    if (!owner.activity.isFinishing()) {
	        owner.activity.uploadCount++;
	    	owner.activity.updateUploadHeader();
	      }
	}
    
  UploadStartTask(TransferOwner owner) {
	  this.owner = owner;
  }

  final TransferOwner owner;
}
