/*
 * Posted when the transfer manager no longer returns the polled task; it calls showToast with an
 * empty string.
 */
package com.cyrovio.mailapp.fragment;

 class EmptyPathToast implements Runnable {
     final AttachmentDownloadTask task;

     EmptyPathToast(AttachmentDownloadTask task) {
         this.task = task;
     }

     public void run() {
         task.owner.showToast("");
     }
 }
