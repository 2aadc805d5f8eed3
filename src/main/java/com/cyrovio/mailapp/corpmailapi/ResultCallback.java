/*
 * Receives BoundMobileTask's result: a bound number, the empty string for none, or null on
 * failure.
 */
package com.cyrovio.mailapp.corpmailapi;

public interface ResultCallback {
	void onResult(String result);
}
