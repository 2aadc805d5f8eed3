/*
 * Shows a 3x3 lock pattern screen that either sets a new pattern or checks the stored one,
 * depending on the stored value and four boolean flags read from the intent. onCreate wires the
 * views, loads the stored pattern and installs one of three listeners. Those listeners change this
 * activity's package-level fields and call back into showToast, refreshPreview, openMainAndFinish
 * and openCustomActivity. Five persisted failed checks send the user to a custom settings screen,
 * whose OK result wipes the pattern.
 */
package com.cyrovio.mailapp.gesturelock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.ColorResources;
import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.DialogHelper;
import com.cyrovio.mailapp.activity.MailSetCustomActivity;
import com.cyrovio.mailapp.activity.MainActivity;
import com.cyrovio.mailapp.activity.MainFunctionActivity;
import com.fsck.k9.Account;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.util.List;

public class SetGesturePasswordActivity extends Activity {

	/* 判断重置密码还是验证密码 true 表示重置密码， false 验证已有密码 */
	private boolean isResetPwd = false;
	/**
	 * Set from the intent's isLaunch extra, defaulting to true; together with maximized it picks
	 * the account-header layout and the exit dialog on back.
	 */
	private boolean isLaunch = true;
	/* 表示模块打开方式 */
	private boolean maximized = false;
	/* 表示是否隐藏轨迹 */
	private boolean hidePath = false;

	private boolean noPassword = false;

	String savedPassword = null;

	/**
	 * Per-instance count of failed checks, reset to zero when a listener for an existing pattern
	 * is installed; the five-failure limit uses the persisted count instead.
	 */
	int wrongAttempts = 0;

	private TextView forgetView;

	private LinearLayout accountInfoLayout;

	private TextView accountName;

	private ImageView accountHeader;

	private View previewView;

	LockPatternView patternView;

	TextView statusView;

	Context context;

	/**
	 * Reused by showToast, so a new message replaces the one on screen rather than queuing behind
	 * it.
	 */
	private Toast toast;

	/**
	 * Static handle to the most recently created instance, set in onCreate and cleared in
	 * onDestroy only if it still points to this one.
	 */
	public static Activity activeActivity = null;

	int minLength = 4;

	boolean confirming = false;

	String firstPattern = "";

	private View[][] previewGrid = new View[3][3];

	/**
	 * Cells lit in the preview grid; null means the preview shows all nine cells blank.
	 */
	protected List<Cell> selectedCells = null;

	/**
	 * Maps the nine preview views row by row, so preview view n sits at row n/3, column n%3; for
	 * example, 5 lands at [1][2].
	 */
	private void initPreviewViews() {
		previewView = findViewById(ViewIds.gesturepwd_setting_preview);
		previewGrid = new View[3][3];
		previewGrid[0][0] = findViewById(ViewIds.gesturepwd_setting_preview_0);
		previewGrid[0][1] = findViewById(ViewIds.gesturepwd_setting_preview_1);
		previewGrid[0][2] = findViewById(ViewIds.gesturepwd_setting_preview_2);
		previewGrid[1][0] = findViewById(ViewIds.gesturepwd_setting_preview_3);
		previewGrid[1][1] = findViewById(ViewIds.gesturepwd_setting_preview_4);
		previewGrid[1][2] = findViewById(ViewIds.gesturepwd_setting_preview_5);
		previewGrid[2][0] = findViewById(ViewIds.gesturepwd_setting_preview_6);
		previewGrid[2][1] = findViewById(ViewIds.gesturepwd_setting_preview_7);
		previewGrid[2][2] = findViewById(ViewIds.gesturepwd_setting_preview_8);
	}

	/**
	 * Packs the four flags under the keys onCreate reads; if an extra is absent, onCreate falls
	 * back to false, true, false and false.
	 */
	public static void start(Context context, boolean isResetPassword,
			boolean isLaunch, boolean maximization, boolean isHidePath) {
		Intent intent = new Intent(context, SetGesturePasswordActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("isResetPwd", isResetPassword);
		bundle.putBoolean("isLaunch", isLaunch);
		bundle.putBoolean("maximization", maximization);
		bundle.putBoolean("isHidePath", isHidePath);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	final void showToast(CharSequence message) {
		if (null == toast) {
			toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		} else {
			toast.setText(message);
		}
		toast.show();
	}

	/**
	 * With null, resets every cell to the plain background colour; otherwise paints only the
	 * listed cells, whose row and column must each be 0 to 2 to index the grid.
	 */
	final void refreshPreview() {
		if (selectedCells == null) {
			previewGrid[0][0].setBackgroundColor(getResources().getColor(
					ColorResources.gesture_preview_view_bg));
			previewGrid[0][1].setBackgroundColor(getResources().getColor(
					ColorResources.gesture_preview_view_bg));
			previewGrid[0][2].setBackgroundColor(getResources().getColor(
					ColorResources.gesture_preview_view_bg));
			previewGrid[1][0].setBackgroundColor(getResources().getColor(
					ColorResources.gesture_preview_view_bg));
			previewGrid[1][1].setBackgroundColor(getResources().getColor(
					ColorResources.gesture_preview_view_bg));
			previewGrid[1][2].setBackgroundColor(getResources().getColor(
					ColorResources.gesture_preview_view_bg));
			previewGrid[2][0].setBackgroundColor(getResources().getColor(
					ColorResources.gesture_preview_view_bg));
			previewGrid[2][1].setBackgroundColor(getResources().getColor(
					ColorResources.gesture_preview_view_bg));
			previewGrid[2][2].setBackgroundColor(getResources().getColor(
					ColorResources.gesture_preview_view_bg));
		} else {
			for (Cell cell : selectedCells) {
				previewGrid[cell.getRow()][cell.getColumn()]
						.setBackgroundResource(DrawableRes.gesture_create_grid_selected);
			}
		}
	}

	/**
	 * Needs a default account; its email and avatar fill the header that replaces the status text
	 * and preview in maximized or launch mode.
	 */
	private void showAccountInfo() {
		accountInfoLayout = (LinearLayout) findViewById(ViewIds.seta_account_info);
		accountInfoLayout.setVisibility(View.VISIBLE);
		accountName = (TextView) findViewById(ViewIds.seta_account_name);
		accountHeader = (ImageView) findViewById(ViewIds.seta_account_header);
		Account account = com.fsck.k9.Preferences.getPreferences(this)
				.getDefaultAccount();
		String showName = account.getEmail();
		accountName.setText(showName);
		MainActivity.showAccountAvatar(getApplication(), account, accountHeader);
	}

	/**
	 * Chooses the listener: FirstDrawListener when no pattern is stored, ConfirmDrawListener in
	 * reset mode with an existing pattern, otherwise VerifyListener.
	 */
	private void updatePatternListener() {
		if (noPassword) {
			statusView.setText(context.getResources().getString(
					StringRes.gesture_pw_draw_label));
			patternView.setOnPatternListener(new FirstDrawListener(this));
		} else {
			statusView.setText(context.getResources().getString(
					StringRes.gesture_pw_draw_label));
			wrongAttempts = 0;
			if (isResetPwd)
				patternView.setOnPatternListener(new ConfirmDrawListener(this));
			else
				patternView.setOnPatternListener(new VerifyListener(this));
		}
	}

	final void openMainAndFinish() {
		if (!maximized) {
			Account account = com.fsck.k9.Preferences.getPreferences(
					this).getDefaultAccount();
			MainFunctionActivity.startWithRefresh(this, account, account.getAutoExpandFolderName(),
					null);
		}
		finish();
	}

	final void openCustomActivity() {
		Account account = com.fsck.k9.Preferences.getPreferences(this).getDefaultAccount();
		MailSetCustomActivity.startForGestureLock(this, account.getEmail(),
				PhoneUtils.getAccountPhone(account), true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for request code 10 are handled; OK wipes the stored pattern and attempt
		// count before leaving for the main screen, and anything else finishes and sets background
		// mode.
		if (requestCode == 10) {
			if (resultCode == RESULT_OK) {
				GesturePasswordStore.clearPassword(this);
				GesturePasswordStore.clearAttempts(this);
				openMainAndFinish();
			} else {
				finish();
				((MailCorpApp) MailCorpApp.instance).setBackgroundMode(true);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		// Published before the store is read, since getPassword and getAttempts below are passed
		// activeActivity.
		activeActivity = this;
		isResetPwd = getIntent().getBooleanExtra("isResetPwd", false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.set_gesture_password_activity);
		maximized = getIntent().getBooleanExtra("maximization", false);
		forgetView = (TextView) findViewById(ViewIds.forget_toasTv);
		isLaunch = getIntent().getBooleanExtra("isLaunch", true);
		hidePath = getIntent().getBooleanExtra("isHidePath", false);

		// Maximized or launch mode shows forgetView; otherwise it is hidden, though the click
		// listener is attached in both cases.
		if (maximized || isLaunch) {
			forgetView.setVisibility(View.VISIBLE);
		} else {
			forgetView.setVisibility(View.GONE);
		}
		forgetView.setOnClickListener(new ForgetClickListener(this));

		patternView = (LockPatternView) findViewById(ViewIds.mLockPatternView);
		// Hiding the path uses the default drawables for touched cells too, so selected cells look
		// untouched; the red wrong-state drawable is kept.
		if(hidePath){
			patternView.setCellResources(DrawableRes.btn_code_lock_default_holo, DrawableRes.btn_code_lock_default_holo,
					DrawableRes.indicator_code_lock_point_area_default_holo,
					DrawableRes.indicator_code_lock_point_area_default_holo,
					DrawableRes.indicator_code_lock_point_area_red_holo);
			patternView.sethidePath(hidePath);
		}else{
			patternView.setCellResources(DrawableRes.btn_code_lock_default_holo, DrawableRes.btn_code_lock_touched_holo,
				DrawableRes.indicator_code_lock_point_area_default_holo,
				DrawableRes.indicator_code_lock_point_area_green_holo,
				DrawableRes.indicator_code_lock_point_area_red_holo);
		}
		patternView.setPathPaintColorWrong(0xFFFF0000);
		patternView.setTactileFeedbackEnabled(false);
		statusView = (TextView) findViewById(ViewIds.seta_toasTv);
		savedPassword = GesturePasswordStore.getPassword(activeActivity);
		// Blank means missing or whitespace only, since the store returns an empty string when no
		// pattern is saved.
		if (savedPassword == null || "".equals(savedPassword.trim())) {

			noPassword = true;
		}
		initPreviewViews();

		if (maximized || isLaunch) {
			showAccountInfo();
			statusView.setVisibility(View.GONE);
			previewView.setVisibility(View.GONE);
		} else {
			statusView.setVisibility(View.VISIBLE);
			previewView.setVisibility(View.VISIBLE);
		}

		updatePatternListener();
		// The persisted count survives restarts, so five earlier failures send the user straight
		// to the custom settings screen.
		if (GesturePasswordStore.getAttempts(activeActivity) >= 5) {
			openCustomActivity();
		}
	}

	@Override
	protected void onDestroy() {
		if (activeActivity == this) {
			activeActivity = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In maximized or launch mode, back asks to quit and returns without calling
			// super.onKeyDown, so the default back handling does not see the key; the dialog's yes
			// button shuts the app down.
			if (maximized || isLaunch) {
				DialogHelper.showConfirmDialog(
						this,
						getString(StringRes.dialog_tips),
						"是否确定退出?",
						"确定",
						"取消",
						new ExitDialogListener(this));
				return false;
			} else {
				// With no stored pattern in the other modes, back finishes the current instance
				// before the default handling runs.
				if (noPassword) {
					SetGesturePasswordActivity.activeActivity
							.finish();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MailCorpApp.serviceActive = false;

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		UmsAgent.onResume(this);
	}

}
