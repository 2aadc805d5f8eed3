/*
 * Posted when the task reports state 4 but the local file is missing; it toasts a download failure
 * that names the file.
 */
package com.cyrovio.mailapp.fragment;

class DownloadFailToastB implements Runnable {
     final AttachmentDownloadTask task;

     DownloadFailToastB(AttachmentDownloadTask task) {
         this.task = task;
     }

     public void run() {
         task.owner.showToast("下载文件:" + this.task.file._name
                 + "失败！");
     }
 }
