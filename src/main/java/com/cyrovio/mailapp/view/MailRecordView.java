package com.cyrovio.mailapp.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;

import java.io.File;

/**
 * The compose screen's recording panel: a tap records an AMR clip, the next tap stops it; later
 * taps play the clip back. Retake drops the clip; the compose screen attaches getRecordUri().
 * Only one recording or playback runs at a time in the app.
 */
public class MailRecordView extends LinearLayout implements View.OnClickListener {
	private static MediaRecorder recorder;
	private static MediaPlayer player;

	boolean isRunning;
	boolean isPlayMode;
	RecordTimer timer;
	TextView statusText;
	TextView timeText;
	int secondOnes, secondTens, minuteOnes, minuteTens;
	private View confirmButton;
	private View retakeButton;
	private File recordFile;
	private ComposePanelCallback panelCallback;

	public MailRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(LayoutIds.record_layout, this, true);
		statusText = (TextView) findViewById(ViewIds.record_type_text);
		timeText = (TextView) findViewById(ViewIds.record_time_text);
		confirmButton = findViewById(ViewIds.mail_record_confirm);
		retakeButton = findViewById(ViewIds.mail_record_retake);
		findViewById(ViewIds.mail_record_view).setOnClickListener(this);
		retakeButton.setOnClickListener(this);
		refreshState();
	}

	/** Stops any recording or playback, so that the microphone is free (voice input). */
	public static void prepare(Context context) {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				Log.w("k9", "recorder stop", e);
			}
			recorder.release();
			recorder = null;
		}
		if (player != null) {
			player.release();
			player = null;
		}
	}

	public void setComposePanelCallback(ComposePanelCallback callback) {
		panelCallback = callback;
	}

	public Uri getRecordUri() {
		return recordFile == null ? null : Uri.fromFile(recordFile);
	}

	/** Shows the panel and starts recording at once. */
	public void startRecording() {
		setVisibility(View.VISIBLE);
		if (panelCallback != null) {
			panelCallback.showRecordPanel();
		}
		if (!isRunning) {
			record();
		}
	}

	/** Stops whatever runs and hides the panel. */
	public void hide() {
		stop();
		setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v == retakeButton) {
			stop();
			recordFile.delete();
			recordFile = null;
			resetTime();
			statusText.setText("点击开始录音");
		} else if (isRunning) {
			stop();
		} else if (recordFile == null) {
			record();
		} else {
			play();
		}
		refreshState();
	}

	private void record() {
		prepare(getContext());
		recordFile = new File(getContext().getExternalCacheDir(), "record_" + System.currentTimeMillis() + ".amr");
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(recordFile.getAbsolutePath());
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			Log.e("k9", "Unable to record", e);
			prepare(getContext());
			recordFile = null;
			statusText.setText("录音失败");
			return;
		}
		statusText.setText("正在录音，点击停止");
		startTimer();
	}

	private void play() {
		prepare(getContext());
		player = new MediaPlayer();
		try {
			player.setDataSource(recordFile.getAbsolutePath());
			player.prepare();
		} catch (Exception e) {
			Log.e("k9", "Unable to play", e);
			prepare(getContext());
			return;
		}
		final PlaybackCompletionListener completion = new PlaybackCompletionListener(this);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				completion.onPlayComplete(mp);
			}
		});
		player.start();
		isPlayMode = true;
		statusText.setText("正在播放，点击停止");
		startTimer();
	}

	private void startTimer() {
		resetTime();
		isRunning = true;
		timer = new RecordTimer(this);
		timer.start();
	}

	private void resetTime() {
		secondOnes = secondTens = minuteOnes = minuteTens = 0;
		timeText.setText("00:00");
	}

	private void stop() {
		prepare(getContext());
		if (timer != null) {
			timer.stop();
			timer = null;
		}
		if (isRunning) {
			isRunning = false;
			isPlayMode = false;
			statusText.setText(recordFile == null ? "点击开始录音" : "点击播放录音");
		}
	}

	/** The clip can be attached or retaken only while nothing runs. */
	void refreshState() {
		boolean ready = recordFile != null && !isRunning;
		confirmButton.setEnabled(ready);
		retakeButton.setEnabled(ready);
	}
}
