/*
 * Handles finished drawings when no pattern is stored yet, moving SetGesturePasswordActivity
 * between a draw step and a confirm step through its confirming flag. In the draw step, a drawing
 * shorter than minLength is rejected and shown as wrong. A long enough drawing is kept as
 * firstPattern and copied into selectedCells for the preview. In the confirm step, an identical
 * drawing is saved and the screen closes; any other drawing clears the preview and starts over.
 */
package com.cyrovio.mailapp.gesturelock;

import com.cyrovio.mailapp.StringRes;

import java.util.ArrayList;
import java.util.List;

class FirstDrawListener implements PatternListener {

	final SetGesturePasswordActivity activity;

	FirstDrawListener(SetGesturePasswordActivity activity) {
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
		if (activity.confirming) {
			if (activity.firstPattern.equals(pattern.toString())) {
				GesturePasswordStore.savePassword(
						SetGesturePasswordActivity.activeActivity,
						activity.firstPattern);
				activity.showToast(activity.context.getResources().getString(
						StringRes.gesture_pw_draw_success));
				SetGesturePasswordActivity.activeActivity.finish();
			} else {
				activity.patternView
						.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				activity.patternView.clearPatternDelayed(300L);
				activity.statusView.setText(activity.context.getResources()
						.getString(StringRes.gesture_pw_draw_not_same));
				activity.selectedCells = null;
				activity.refreshPreview();
				activity.confirming = false;
			}
		} else if (pattern.size() < activity.minLength) {
			activity.patternView
					.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			activity.patternView.clearPatternDelayed(300L);
			activity.showToast(activity.context.getResources().getString(
					StringRes.gesture_pw_draw_too_short));
			// Stays in the draw step; for example, with minLength 4 a three-cell drawing is
			// refused here and firstPattern keeps its previous value.
			activity.confirming = false;
		} else {
			activity.firstPattern = pattern.toString();
			activity.patternView
					.clearPatternDelayed(200L);
			activity.statusView.setText(activity.context.getResources()
					.getString(StringRes.gesture_pw_confirm_draw_label));
			activity.selectedCells = new ArrayList<Cell>(pattern);
			activity.refreshPreview();
			activity.confirming = true;
		}

	}

}
