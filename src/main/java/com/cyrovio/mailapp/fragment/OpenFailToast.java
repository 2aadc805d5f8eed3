/*
 * Posted when startActivity throws while opening the downloaded file; it toasts that no app on the
 * phone opens this type.
 */
package com.cyrovio.mailapp.fragment;

class OpenFailToast implements Runnable {
     final AttachmentDownloadTask task;

     OpenFailToast(AttachmentDownloadTask task) {
         this.task = task;
     }

     public void run() {
         task.owner.showToast("文件打开失败，手机无应用支持打开此类型文件。");
     }
 }
