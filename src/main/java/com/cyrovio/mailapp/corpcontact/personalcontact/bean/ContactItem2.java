/*
 * Describes one contact by id, display name, phone and email, all of which start as empty strings.
 * Equality and hashing are defined over these four values, so two separate objects with the same
 * fields act as one key in hash-based collections.
 */
package com.cyrovio.mailapp.corpcontact.personalcontact.bean;

public class ContactItem2 {
	private String contact_id = "";

	private String display = "";

	private String phone = "";

	private String email = "";

	public ContactItem2() {
	}

	/**
	 * Two items are equal only if they have the same concrete class and all four fields match,
	 * where a null field matches only another null.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ContactItem2 other = (ContactItem2) obj;
		if (contact_id == null) {
			if (other.contact_id != null)
				return false;
		} else if (!contact_id.equals(other.contact_id))
			return false;
		if (display == null) {
			if (other.display != null)
				return false;
		} else if (!display.equals(other.display))
			return false;
		if (email == null) {
			if (other.email != null)
				return false;
		} else if (!email.equals(other.email))
			return false;
		if (phone == null) {
			if (other.phone != null)
				return false;
		} else if (!phone.equals(other.phone))
			return false;
		return true;
	}

	public String getContact_id() {
		return contact_id;
	}

	public String getDisplay() {
		return display;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Adds the four field hashes, counting null as 0, which keeps it consistent with equals.
	 * Swapping values between fields gives the same hash: phone "a" with email "b" hashes the same
	 * as phone "b" with email "a".
	 */
	@Override
	public int hashCode() {
		return (contact_id == null ? 0 : contact_id.hashCode()) + (display == null ? 0 : display.hashCode())
				+ (phone == null ? 0 : phone.hashCode()) + (email == null ? 0 : email.hashCode());
	}

	public void setContact_id(String contact_id) {
		this.contact_id = contact_id;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
