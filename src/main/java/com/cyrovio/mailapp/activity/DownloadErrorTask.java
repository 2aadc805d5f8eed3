/*
 * Runs after a download fails. It lowers the download count and deletes the task from the transfer
 * manager. Only when the local adapter exists does it show a toast naming the file and reload the
 * local list.
 */
package com.cyrovio.mailapp.activity;

import android.widget.Toast;

import com.cn21.android.utils.PhoneUtils;

class DownloadErrorTask implements Runnable {

  public void run() {
	owner.activity.downloadCount--;
	owner.activity.transferManager.deleteTask(taskId);
    if(owner.activity.localAdapter!=null){
      PhoneUtils.showToast(owner.activity, (new StringBuilder()).append(fileName).append("下载出错，请重新下载").toString(), Toast.LENGTH_SHORT);
      owner.activity.refreshLocalList();
    }
  }

  DownloadErrorTask(TransferOwner owner, long taskId, String fileName) {
	this.owner = owner;
    this.taskId = taskId;
    this.fileName = fileName;
  }

  final TransferOwner owner;
  final long taskId;
  final String fileName;
}
