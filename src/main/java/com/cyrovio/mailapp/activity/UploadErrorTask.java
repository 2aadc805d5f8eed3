/*
 * Runs after an upload fails. It lowers the upload count, deletes the task from the transfer
 * manager, shows a toast naming the file, and reloads the transfer list.
 */
package com.cyrovio.mailapp.activity;

import android.widget.Toast;

import com.cn21.android.utils.PhoneUtils;

class UploadErrorTask implements Runnable {

  public void run() {
	owner.activity.uploadCount--;
    owner.activity.transferManager.deleteTask(taskId);
    PhoneUtils.showToast(owner.activity, (new StringBuilder()).append(fileName).append("上传出错，请重新上传").toString(), Toast.LENGTH_SHORT);
    owner.activity.refreshTransferList();
  }

  UploadErrorTask(TransferOwner owner, long taskId, String fileName) {
	this.owner = owner;
    this.taskId = taskId;
    this.fileName = fileName;
  }

  final TransferOwner owner;
  final long taskId;
  final String fileName;
}
