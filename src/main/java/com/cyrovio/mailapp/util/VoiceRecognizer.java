/*
 * Shows a speech recognition dialog and hands the recognised text to a TextInsertCallback.
 * startRecognition does nothing unless both the context and the callback are non-null. Otherwise
 * it builds a new dialog on each call, clears the text buffer and shows the dialog. Partial
 * results are appended to the text field, and on the last result the whole text goes to the
 * callback and the buffer is reset.
 */
package com.cyrovio.mailapp.util;

import android.content.Context;
import android.text.TextUtils;

import com.cyrovio.mailapp.view.MailRecordView;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

/**
 * The Class VoiceRecognizer.
 */
public class VoiceRecognizer
{
	
	/**
	 * Instantiates a new voice recognizer.
	 *
	 * @param c the context
	 * @param callback the callback
	 */
	public VoiceRecognizer(Context c, TextInsertCallback callback) {
		context = c;
		listener = callback;
	}
	
	/** The dialog. */
	private RecognizerDialog dialog;
	
	/**
	 * The listener executes after voice transfomred to text to do some other things. 
	 */
	TextInsertCallback listener;
	
	/** The context. */
	private Context context;
	
	/** The text. */
	String text = "";
	
	/**
	 * Clear text.
	 */
	private void clearText()
	{
		if( !text.equals( "") )
		{
		   text = "";
		}
	}

	/**
	 * Start recognition.
	 */
	public void startRecognition()
	{
		if(context != null && listener != null) {
			MailRecordView.prepare(context);
			dialog = new RecognizerDialog(context, "appid=" + "YOUR_IFLYTEK_APP_ID");
			dialog.setListener(new RecognizerDialogListener()
			{
				@Override
				public void onResults(ArrayList<RecognizerResult> results, boolean isLast)
				{
					// Only the first entry of each result batch is used.
					String recogResults = results.get(0).text;
					text += recogResults;
					
					if (isLast)
					{
						listener.insertText(text);
						clearText();
					}
				}

				@Override
				public void onEnd(SpeechError error)
				{
				}
				
			});
			
			// 语音种类的设置
			String engineParams = null;
			// engineParams is null here, so the engine receives an empty parameter string.
			String mEngineType = TextUtils.isEmpty(engineParams) ? "" : engineParams + ",";
			
			dialog.setEngine(
					"sms",
					mEngineType, 
					null
					);
			
			//采样率
			String rate = "rate8k";
			// rate is fixed at rate8k, so only the first branch runs.
			if (rate.equals("rate8k")) {
				dialog.setSampleRate(SpeechConfig.RATE.rate8k);
			} else if (rate.equals("rate11k")) {
				dialog.setSampleRate(SpeechConfig.RATE.rate11k);
			} else if (rate.equals("rate16k")) {
				dialog.setSampleRate(SpeechConfig.RATE.rate16k);
			} else if (rate.equals("rate22k")) {
				dialog.setSampleRate(SpeechConfig.RATE.rate22k);
			}
			
			// Clearing before show drops any leftover text from a session that ended without a
			// last result.
			clearText();
			dialog.show();
		}
	}
	
}
