package com.cyrovio.mailapp.fragment;

class OpenFailToastB implements Runnable {
     final AttachmentDownloadTask task;

     OpenFailToastB(AttachmentDownloadTask task) {
         this.task = task;
     }

     public void run() {
         task.owner.showToast("文件打开失败，手机无应用支持打开此类型文件。");
     }
 }
