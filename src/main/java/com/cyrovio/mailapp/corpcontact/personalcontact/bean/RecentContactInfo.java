/*
 * A serializable record of a recently used contact, holding a name, a number, a long date and a
 * checked flag.
 */
package com.cyrovio.mailapp.corpcontact.personalcontact.bean;

import java.io.Serializable;

public class RecentContactInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps old serialized forms readable for as long as the fields
	 * remain compatible.
	 */
	private static final long serialVersionUID = -8296978754264651609L;

	private boolean isChecked;

	private String number;

	private String name;

	private long date;

	public long getDate() {
		return date;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * Shows the name, number and date, but leaves out the checked flag.
	 */
	@Override
	public String toString() {
		return "RecentContactInfo [name=" + name + ", number=" + number
				+ ", date=" + date + "]";
	}
}
