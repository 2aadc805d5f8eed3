package com.cyrovio.mailapp.smsrecord.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fsck.k9.mail.Address;

/**
 * An SMS recipient: the phone number as the address, the contact's name as the personal part.
 * The parcel holds the number first, then the name.
 */
public class PhoneAddress extends Address implements Parcelable {

	public PhoneAddress(String number) {
		super(number);
	}

	public PhoneAddress(String number, String name) {
		super(number, name);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getAddress());
		dest.writeString(getPersonal());
	}

	public static final Parcelable.Creator<PhoneAddress> CREATOR = new Parcelable.Creator<PhoneAddress>() {
		public PhoneAddress createFromParcel(Parcel in) {
			return new PhoneAddress(in.readString(), in.readString());
		}

		public PhoneAddress[] newArray(int size) {
			return new PhoneAddress[size];
		}
	};
}
