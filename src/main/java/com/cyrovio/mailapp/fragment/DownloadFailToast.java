/*
 * Toasts a download failure that names the file; it is posted when addDownload returns an id that
 * is not positive.
 */
package com.cyrovio.mailapp.fragment;

class DownloadFailToast implements Runnable {
     final AttachmentDownloadTask task;

     DownloadFailToast(AttachmentDownloadTask task) {
         this.task = task;
     }

     public void run() {
         task.owner.showToast("下载文件:" + this.task.file._name + "失败！");
     }
 }
