/*
 * Parcelable creator that rebuilds LockPatternView.SavedState from a parcel and allocates arrays
 * of it, as Android parcel unmarshalling requires.
 */
package com.cyrovio.mailapp.gesturelock;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<LockPatternView.SavedState> {

	public LockPatternView.SavedState createFromParcel(Parcel parcel) {
		return new LockPatternView.SavedState(parcel);
	}

	public LockPatternView.SavedState[] newArray(int i) {
		return new LockPatternView.SavedState[i];
	}

}
