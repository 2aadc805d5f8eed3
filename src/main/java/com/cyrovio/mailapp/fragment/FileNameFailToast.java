/*
 * Posted when download setup throws IOException, which includes a name that resolves outside the
 * download directory. It toasts a download failure that names the file.
 */
package com.cyrovio.mailapp.fragment;

class FileNameFailToast implements Runnable {
     final AttachmentDownloadTask task;

     FileNameFailToast(AttachmentDownloadTask task) {
         this.task = task;
     }

     public void run() {
         task.owner.showToast("下载文件:" + this.task.file._name + "失败！");
     }
 }
