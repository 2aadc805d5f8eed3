/*
 * Resets the record view when playback ends: stops and drops the timer, resets the status text,
 * refreshes the view and flips isPlayMode.
 */
package com.cyrovio.mailapp.view;

import android.media.MediaPlayer;

import com.cn21.android.utils.OnPlayCompleteListener;

class PlaybackCompletionListener implements OnPlayCompleteListener {
	final MailRecordView recordView;

	PlaybackCompletionListener(MailRecordView recordView) {
		this.recordView = recordView;
	}

	@Override
	public void onPlayComplete(MediaPlayer mp) {
		recordView.isRunning = false;
		if (recordView.timer != null) {
			recordView.timer.stop();
			// A stopped RecordTimer ignores later runs, so it is dropped rather than kept for
			// reuse.
			recordView.timer = null;
		}
		recordView.statusText.setText("点击播放录音");
		recordView.refreshState();
		recordView.isPlayMode = !recordView.isPlayMode;
	}
}
