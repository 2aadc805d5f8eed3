/*
 * Lowers the download count by one and then reloads the local file list.
 */
package com.cyrovio.mailapp.activity;

class DownloadRefreshTask implements Runnable {

  public void run() {
	owner.activity.downloadCount--;
    owner.activity.refreshLocalList();
  }

  DownloadRefreshTask(TransferOwner owner) {
	  this.owner = owner;
  }

  final TransferOwner owner;
}
