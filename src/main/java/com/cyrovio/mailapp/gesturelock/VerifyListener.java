/*
 * Checks a finished drawing against the pattern loaded into the activity's savedPassword. A match
 * clears the stored attempt counter and leaves for the main screen. A miss marks the drawing wrong
 * and bumps both the in-memory and the persisted counters; at five persisted failures it sends the
 * user to the custom settings screen.
 */
package com.cyrovio.mailapp.gesturelock;

import com.cyrovio.mailapp.StringRes;

import java.util.List;

class VerifyListener implements PatternListener {

	final SetGesturePasswordActivity activity;

	VerifyListener(SetGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPatternStart() {
	}

	@Override
	public void onPatternProgress(List<Cell> pattern) {
	}

	@Override
	public void onPatternCleared() {
	}

	@Override
	public void onPatternDetected(List<Cell> pattern) {
		if (activity.savedPassword.equals(pattern.toString())) {
			GesturePasswordStore.clearAttempts(activity);
			activity.openMainAndFinish();
			SetGesturePasswordActivity.activeActivity.finish();

		} else {
			activity.wrongAttempts++;
			activity.patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			activity.patternView.clearPatternDelayed(300L);
			// 计数，密码错误5次后自动打开自定义设置
			GesturePasswordStore.incrementAttempts(SetGesturePasswordActivity.activeActivity);
			// The count is read back after the increment; below five, the toast shows 5 minus that
			// count, so a second failure reports 3 tries left.
			if (GesturePasswordStore.getAttempts(SetGesturePasswordActivity.activeActivity) >= 5) {
				activity.showToast(activity.context.getResources().getString(
						StringRes.gesture_pw_draw_error));
				activity.openCustomActivity();
			} else {
			    // Show how many attempts are left
				    activity.showToast(activity.context.getResources().getString(
						StringRes.gesture_pw_draw_retry_tips,
						5 - GesturePasswordStore.getAttempts(SetGesturePasswordActivity.activeActivity)));
			}
		}

	}

}
