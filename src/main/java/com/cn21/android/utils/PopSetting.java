package com.cn21.android.utils;

/** A mailbox collected into a main account. */
public class PopSetting {
    private final String email;

    public PopSetting(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
