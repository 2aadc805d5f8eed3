/*
 * Callbacks for a drawing's start, progress, clearing and completion; progress and completion
 * receive the cells.
 */
package com.cyrovio.mailapp.gesturelock;

import java.util.List;

public interface PatternListener {
	public void onPatternStart();

	public void onPatternProgress(List<Cell> pattern);

	public void onPatternCleared();

	public void onPatternDetected(List<Cell> pattern);
}
