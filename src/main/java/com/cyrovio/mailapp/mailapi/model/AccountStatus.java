package com.cyrovio.mailapp.mailapi.model;

/** The account status the app keeps as JSON in its preferences. */
public class AccountStatus {
    public String provinceName;
}
