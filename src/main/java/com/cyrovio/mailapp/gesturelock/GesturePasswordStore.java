/*
 * Static helpers that persist the gesture pattern string and a failed-attempt counter in the app's
 * private SharedPreferences file, which is named after the package. Each write uses commit, which
 * writes synchronously; the password methods return its success flag, while the attempt methods
 * discard it.
 */
package com.cyrovio.mailapp.gesturelock;

import android.content.Context;
import android.content.SharedPreferences;

public class GesturePasswordStore {

	public static String getPassword(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// A missing entry reads as an empty string, which callers treat as no pattern set.
		return prefs.getString("gesture_password", "");
	}

	public static boolean savePassword(Context context, String password) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("gesture_password", password);
		return editor.commit();
	}

	public static boolean clearPassword(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("gesture_password");
		return editor.commit();
	}

	public static void incrementAttempts(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Read, add one and write back; with no stored value the first call stores 1.
		int attempts = prefs.getInt("gesture_attempt", 0);
		editor.putInt("gesture_attempt", ++attempts);
		editor.commit();
	}

	public static int getAttempts(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// Returns 0 once clearAttempts has removed the key.
		return prefs.getInt("gesture_attempt", 0);
	}

	public static void clearAttempts(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("gesture_attempt");
		editor.commit();
	}

}
