/*
 * Base ListActivity for list screens, following the pattern of K9Activity. onCreate hides the
 * title, applies the stored language through K9Activity.setLocale before super.onCreate, restores
 * the active account from a saved Bundle and builds date and time formats. When volume navigation
 * is enabled, the volume keys move the list selection and their key-up events are swallowed. On
 * resume the screen reports to analytics and finishes in background mode, and otherwise it
 * refreshes the formats. getUtilHelper lazily creates a CloudClient that is released on destroy or
 * on a finishing pause.
 */
package com.cyrovio.mailapp.activity;

import android.app.ListActivity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ListView;

import com.cyrovio.mailapp.FeatureFlags;
import com.cyrovio.mailapp.MailCorpApp;
import com.cn21.android.util.CloudClient;
import com.eshore.network.stat.NetStat;
import com.fsck.k9.helper.DateFormatHelper;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.text.DateFormat;

public class K9ListActivity extends ListActivity {
	/**
	 * The utilHelper of this activity which manages its tasks
	 */
	private CloudClient utilHelper;

	/**
	 * Rebuilt by initFormats on create and on each resume that does not finish the screen.
	 */
	private DateFormat dateFormat;
	private DateFormat timeFormat;


	private void initFormats() {
		dateFormat = DateFormatHelper.getDateFormat(this);
		timeFormat = android.text.format.DateFormat.getTimeFormat(this);
	}

	protected void restoreAppState(Bundle savedInstanceState) {
		((MailCorpApp)getApplication()).restoreActiveAccount(savedInstanceState);
	}

	/**
	 * get the utilHelper of this activity, created on first use, help to deal with the tasks;
	 * it is released when the activity is destroyed
	 * @return CloudClient
	 */
	public CloudClient getUtilHelper() {
		if(utilHelper == null) {
			utilHelper = new CloudClient();
		}
		return utilHelper;
	}

	public DateFormat getDateFormat() {
		return dateFormat;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The locale is set before super.onCreate so that resources loaded while creating the
		// screen use the chosen language.
		String lang = MailCorpApp.getLanguage();
		K9Activity.setLocale(this, lang);
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			restoreAppState(savedInstanceState);
		}		
		initFormats();
		
		MobclickAgent.setDebugMode(false);
		MobclickAgent.onError(this);
		UmsAgent.a(false);	
		
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(utilHelper != null) {
			utilHelper.release();
		}
	}

	// Volume keys move the list selection when volume navigation is enabled.
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// When volume navigation is off, the up case drops into the down case, which checks the
		// same flag and falls through again, so both keys reach the superclass handler.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		{
			// Scroll up if applicable
			final ListView lv = getListView();
			if (MailCorpApp.isVolumeNavEnabled()) {
				int currentSelection = lv.getSelectedItemPosition();
				// With no selection, or in touch mode where selection is not shown, the first
				// visible row becomes the starting point.
				if (currentSelection == ListView.INVALID_POSITION
						|| lv.isInTouchMode()) {
					currentSelection = lv.getFirstVisiblePosition();
				}

				// At row 0 nothing moves, but the key is still consumed, so the system does not
				// also handle it.
				if (currentSelection > 0) {
					lv.setSelection(currentSelection - 1);
				}
				return true;  // Consume the event
			}
		}
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		{
			// Scroll down if applicable
			final ListView lv = getListView();
			if (MailCorpApp.isVolumeNavEnabled()) {
				int currentSelection = lv.getSelectedItemPosition();
				if (currentSelection == ListView.INVALID_POSITION
						|| lv.isInTouchMode()) {
					currentSelection = lv.getFirstVisiblePosition();
				}

				// Example: with 10 rows, a selection of 9 is the last row and stays put, while a
				// selection of 4 moves to 5.
				if (currentSelection < lv.getCount() - 1) {
					lv.setSelection(currentSelection + 1);
				}
				return true;  // Consume the event
			}
		}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		// Key-up is swallowed for both volume keys whenever volume navigation is on, matching
		// onKeyDown so the system does not handle the release either.
		if (MailCorpApp.isVolumeNavEnabled()) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if (MailCorpApp.debugLogging)
					Log.v("k9", "Swallowed key up.");
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Released early only when the activity is finishing; onDestroy also releases it if it is
		// set.
		if((utilHelper != null) && isFinishing())
			utilHelper.release();
        if (FeatureFlags.isNetStatEnabled()) {
            NetStat.onPausePage("189ListActivity");
        }
		
        //for Umeng analyse
        MobclickAgent.onPause(this);
        
        UmsAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
        if (FeatureFlags.isNetStatEnabled()) {
            NetStat.onResumePage();
        }

        //for Umeng analyse
        MobclickAgent.onResume(this);
        
        UmsAgent.onResume(this);
        
		MailCorpApp app = ((MailCorpApp)getApplication());
		// Background mode closes the screen; only otherwise are the date and time formats rebuilt.
		if (app != null && app.isBackgroundMode()) {
			finish();
            if (FeatureFlags.isNetStatEnabled()) {
                NetStat.exit();
            }
		} else {
			initFormats();
		}
	}

	//for recovering the state of user switching.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		((MailCorpApp)getApplication()).saveActiveAccount(outState);
	}

}
