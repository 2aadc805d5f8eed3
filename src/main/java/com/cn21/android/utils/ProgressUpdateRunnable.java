/*
 * Polls the download sizes once a second on the UI thread. It creates the progress dialog on the
 * first run, then updates its bar and its "done/total" text.
 */
package com.cn21.android.utils;

class ProgressUpdateRunnable implements Runnable {
    final AppUpgradeManager owner;

    ProgressUpdateRunnable(AppUpgradeManager appupgrademanager)
    {
        super();
        owner = appupgrademanager;
    }

    public void run()
    {
        if(owner.progressDialog == null)
            owner.showProgressDialog();
        if(owner.downloadInfo != null)
        {
            long l = owner.downloadInfo.getDownloadedSize();
            long l1 = owner.downloadInfo.getTotalSize();
            String s = (new StringBuilder()).append(owner.formatSize(l)).append("/").append(owner.formatSize(l1)).toString();
            // Polling stops once the downloaded size reaches the total, after showing it; a total still
            // 0 is not known yet.
            if(l1 <= 0 || l < l1)
            {
                // Percent is taken from the two sizes; for example, 512000 of 2048000 gives 25.
                // With both sizes still 0, 0f/0f is NaN, which casts to 0.
                owner.progressBar.setProgress((int)((float)l / (float)l1 * 100F));
                owner.progressText.setText(s);
                owner.handler.postDelayed(this, 1000L);
            }
            else
            {
                owner.progressBar.setProgress(100);
                owner.progressText.setText(s);
            }
        }
    }
}
