/*
 * Runs when an upload finishes. It sets resultChanged so the back button returns RESULT_OK, lowers
 * the upload count, and reloads the list.
 */
package com.cyrovio.mailapp.activity;

class UploadFinishTask implements Runnable {

  public void run() {
	owner.activity.resultChanged = true;
	owner.activity.uploadCount--;
    owner.activity.refreshTransferList();
  }    

  UploadFinishTask(TransferOwner owner) {
	  this.owner = owner;
  }

  final TransferOwner owner;
}
