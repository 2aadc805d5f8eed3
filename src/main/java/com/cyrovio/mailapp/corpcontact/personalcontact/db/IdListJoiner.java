package com.cyrovio.mailapp.corpcontact.personalcontact.db;

import android.text.TextUtils;

import java.util.List;

/** Writes ids as the comma-separated list that SQL "in (...)" and the contacts server take. */
public class IdListJoiner<T> {
    private final List<T> ids;

    public IdListJoiner(PersonalContactDao dao, List<T> ids) {
        this.ids = ids;
    }

    @Override
    public String toString() {
        return TextUtils.join(",", ids);
    }
}
