/*
 * Settings screen for the app's gesture lock: a switch to turn it on or off, a link to draw a new
 * gesture, and a switch for whether the gesture track is shown. onResume reads the stored gesture
 * password and sets the switch and the visibility of the other two controls from it, so returning
 * from drawing a gesture updates the screen. The track setting lives in the static
 * MailCorpApp.gestureTrackShow and is written to preferences each time it changes.
 */
package com.cyrovio.mailapp.activity.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.K9Activity;
import com.cyrovio.mailapp.gesturelock.GesturePasswordStore;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.fsck.k9.Account;

public class UserGestureLockSettingActivity extends K9Activity {

	private Account account;

	NavigationActionBar actionBar;

	CheckBox gestureLockCheckBox;

	TextView resetGestureView;

	boolean resetPending = false;

	LinearLayout gestureTrackLayout;

	CheckBox gestureTrackCheckBox;

	public static void start(final Context context, final Account account) {
		Intent i = new Intent(context, UserGestureLockSettingActivity.class);
		i.putExtra("account", account.getUuid());
		context.startActivity(i);
	}

	private void initFormats() {
		gestureLockCheckBox = (CheckBox) findViewById(ViewIds.menu_gesture_lock_cb);
		// The same check box gets both a checked-change listener and a click listener; setChecked
		// in onResume also fires the checked-change one whenever the state actually changes.
		gestureLockCheckBox.setOnCheckedChangeListener(new GestureSwitchListener(this));

		gestureLockCheckBox
				.setOnClickListener(new GesturePasswordToggleListener(this));

		resetGestureView = (TextView) findViewById(ViewIds.menu_gesturelock_reset_tv);
		resetGestureView
				.setOnClickListener(new DrawGesturePasswordListener(this));

		gestureTrackLayout = (LinearLayout) findViewById(ViewIds.menu_gesture_track);

		gestureTrackCheckBox = (CheckBox) findViewById(ViewIds.menu_gesture_track_cb);
		// The box is checked when the track is hidden, so gestureTrackShow false shows it checked.
		gestureTrackCheckBox.setChecked(!MailCorpApp.gestureTrackShow);
		gestureTrackCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// the check box shows the inverse of gestureTrackShow
						if (isChecked == MailCorpApp.gestureTrackShow) {
							// Reached only when the new state disagrees with the flag; e.g.
							// checking the box while gestureTrackShow is true stores false and
							// saves.
							MailCorpApp.gestureTrackShow = isChecked == false;
							saveGestureSettings();
						}

					}
				});

	}

	/**
	 * Hands an editor of the shared preferences to MailCorpApp.saveToPreferences, which decides
	 * what is written and committed.
	 */
	final void saveGestureSettings() {
		MailCorpApp.saveToPreferences(com.fsck.k9.Preferences.getPreferences(this).getPreferences().edit());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.menu_set_gesture_lock);
		actionBar = (NavigationActionBar) findViewById(ViewIds.more_menu_titlebar);
		actionBar.setNavText(getResources().getString(
				StringRes.menu_setting_gesture_password_title));
		actionBar.setBackButtonVisible(true);
		actionBar.getBackBtn().setOnClickListener(
				new SaveAndFinishClickListener(this));
		Intent intent = getIntent();

		String id = intent.getStringExtra("account");

		account = com.fsck.k9.Preferences.getPreferences(UserGestureLockSettingActivity.this).getAccount(id);

		initFormats();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			String accountUuid = savedInstanceState.getString("account");
			if (!TextUtils.isEmpty(accountUuid)) {
				account = com.fsck.k9.Preferences.getPreferences(this).getAccount(accountUuid);
			}
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		String passwordStr = GesturePasswordStore
				.getPassword(UserGestureLockSettingActivity.this);
		// A null or empty stored password means no gesture lock: the switch is cleared and the
		// reset link and track option are hidden.
		if (com.fsck.k9.helper.StringUtils.isNullOrEmpty(passwordStr)) 
		{
			gestureLockCheckBox.setChecked(false);
			resetGestureView.setVisibility(View.GONE);
			gestureTrackLayout.setVisibility(View.GONE);
		}
		else 
		{
			gestureLockCheckBox.setChecked(true);
			resetGestureView.setVisibility(View.VISIBLE);
			gestureTrackLayout.setVisibility(View.VISIBLE);	
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved under the same "account" key as the start Intent, so onRestoreInstanceState can
		// reload the account.
		outState.putString("account", account.getUuid());
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
