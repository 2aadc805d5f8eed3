/*
 * Downloads one cloud file into the fragment's download directory, then opens it with a viewer
 * app. run builds and checks the target path, registers the download with the transfer manager and
 * starts it. It then polls the task every 100 ms until the task finishes, fails, vanishes, is
 * cancelled or the fragment is destroyed. Failures post small toast Runnables to the UI thread.
 * cancel and the poll loop share the cancelled flag under this object's lock.
 */
package com.cyrovio.mailapp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cn21.android.download.DownloadTask;
import com.cn21.android.util.CancellableTask2;
import com.cn21.ecloud.analysis.bean.File;
import com.fsck.k9.mail.internet.MimeUtility;

import java.io.IOException;

class AttachmentDownloadTask implements CancellableTask2 {
     private boolean cancelled;
     final ECloudAttachmentManageFragment owner;
     final File file;
     final TransferItem holder;
     final java.io.File localFile;

     AttachmentDownloadTask(ECloudAttachmentManageFragment fragment, File fileObj,
             TransferItem item, java.io.File f) {
         owner = fragment;
         file = fileObj;
         holder = item;
         localFile = f;
         cancelled = false;
     }

     public boolean isCancelled() {
         return cancelled;
     }

     /**
      * Both paths are made canonical first, so ".." segments and links are resolved before
      * comparing. The target passes only if it equals the base or starts with the base plus a
      * separator. For example, base /data/dl with target /data/dl/../x resolves to /data/x and
      * fails. The added separator keeps /data/dl2 from matching /data/dl.
      */
     private static boolean isWithinDir(String baseDir, String targetPath) throws IOException {
         String base = new java.io.File(baseDir).getCanonicalPath();
         String target = new java.io.File(targetPath).getCanonicalPath();
         String prefix = base.endsWith(java.io.File.separator) ? base : base + java.io.File.separator;
         return target.equals(base) || target.startsWith(prefix);
     }

     public void cancel() {
         // Uses the same lock as the check inside the poll loop, so the loop sees the flag set
         // here.
         synchronized (this) {
             cancelled = true;
         }
     }

     public void run() {
         long taskId = -1L;
         try {
             String fileName = file._name;
             // A null or empty name becomes "", so the concatenation below never adds the text
             // "null".
             if (TextUtils.isEmpty(fileName)) {
                 fileName = "";
             }
             String baseDir = String.valueOf(owner.downloadDir);
             // The name is appended directly, with no separator added. The containment check
             // therefore judges exactly the string that is handed to addDownload.
             String targetPath = baseDir + fileName;
             if (!isWithinDir(baseDir, targetPath)) {
                 throw new IOException("Invalid file name: " + fileName);
             }
             // The returned id is only trusted when positive. Zero or a negative value leads to
             // the failure toast in the else branch below.
             taskId = owner.transferManager.addDownload(file._id, file._size, file._md5,
                     targetPath);
         } catch (IOException ex) {
             if (!owner.isDestroyed()) {
                 owner.activity.runOnUiThread(new FileNameFailToast(this));
             }
             return;
         }
         if (taskId > 0L) {
             // The id and state 1 are stored on the item before the download starts, so the row's
             // holder reflects the new task.
             holder.taskId = taskId;
             holder.state = 1;
             owner.transferManager.startDownload(taskId);
             // Only states 1 and 2 keep the loop going. State 4 is handled as completion, and any
             // other state ends the loop as a failure.
             while (true) {
                 if (owner.isDestroyed()) {
                     return;
                 }
                 synchronized (this) {
                     if (isCancelled()) {
                         owner.getCloudClient().unregister(this);
                         return;
                     }
                 }
                 try {
                     Thread.sleep(100L);
                 } catch (InterruptedException ex) {
                     ;
                 }
                 DownloadTask task = owner.transferManager.getTask(holder.taskId);
                 if (task == null) {
                     owner.activity.runOnUiThread(new EmptyPathToast(this));
                     return;
                 }
                 if (task.state == 4) {
                     owner.getCloudClient().unregister(this);
                     if (!localFile.exists()) {
                         owner.activity.runOnUiThread(new DownloadFailToastB(this));
                         return;
                     }

                     Uri uri = Uri.fromFile(localFile);
                     Intent intent = new Intent();
                     intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                     intent.setAction(Intent.ACTION_VIEW);
                     String mimeType = MimeUtility
                             .getMimeTypeByExtension(file._name);
                     intent.setDataAndType(uri, mimeType);
                     if (mimeType.equals("*/*")) {
                         owner.activity.runOnUiThread(new OpenFailToastB(this));
                         return;
                     }
                     try {
                         owner.showToast(null);
                         owner.startActivity(intent);
                         return;
                     } catch (Exception t) {
                         owner.activity
                                 .runOnUiThread(new OpenFailToast(this));
                         return;
                     }
                 } else if (task.state != 1) {
                     if (task.state != 2) {
                         owner.activity.runOnUiThread(new DownloadFailToastC(this));
                         // Removes the failed task from the manager, so it is not left registered
                         // after this loop ends.
                         owner.transferManager.removeTask(holder.taskId);
                         return;
                     }
                 }
             }
         } else {
             // No toast is posted once the fragment is destroyed.
             if (!owner.isDestroyed()) {
                 owner.activity.runOnUiThread(new DownloadFailToast(this));
             }
             return;
         }
     }
 }
