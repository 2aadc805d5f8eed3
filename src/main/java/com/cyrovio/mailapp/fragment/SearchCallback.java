/*
 * Search hooks. SearchClickListener calls onSearch with the keyword and mode 1, 2 or 3.
 */
package com.cyrovio.mailapp.fragment;

public interface SearchCallback {
    void initFormats();

    void onSearch(String s, int v);
}
