/*
 * Posted when polling sees a task state other than 1, 2 or 4; it toasts a download failure that
 * names the file.
 */
package com.cyrovio.mailapp.fragment;

 class DownloadFailToastC implements Runnable {
     final AttachmentDownloadTask task;

     DownloadFailToastC(AttachmentDownloadTask task) {
         this.task = task;
     }

     public void run() {
         task.owner.showToast("下载文件:" + this.task.file._name
                 + "失败！");
     }
 }
