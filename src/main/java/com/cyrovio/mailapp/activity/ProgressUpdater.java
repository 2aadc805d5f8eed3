/*
 * Refreshes the upgrade download progress on the main activity once a second until the downloaded
 * size reaches the total.
 */
package com.cyrovio.mailapp.activity;

import android.util.Log;

class ProgressUpdater implements Runnable {
    final MainActivity activity;

    ProgressUpdater(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String str;

        // The content view is built if it is missing, so the progress views exist before they are
        // written.
        if (this.activity.contentView == null) {
            Log.v("upgrade", "MainActivity:" + toString());
            this.activity.initContentView();
        }

        long cur = this.activity.upgradeInfo.getDownloadedSize();
        long total = this.activity.upgradeInfo.getTotalSize();

        str = this.activity.formatSize(cur);
        str += "/" + this.activity.formatSize(total);

        // With a total of zero or less, the bar and text are left unchanged.
        if (total > 0) {
            // The ratio is capped at 1: 512 of 2048 bytes gives 0.25, shown as 25, while 3000 of
            // 2048 gives 100.
            float ratio = cur < total ? (float) cur / total : 1f;

            this.activity.progressBar.setProgress((int) (ratio * 100f));
            this.activity.progressText.setText(str);
        }
        // The same runnable is reposted through the activity's handler; rescheduling stops once
        // cur is no longer below total.
        if (cur < total) {
            this.activity.handler.postDelayed(this, 1000L);
        }
    }
}
