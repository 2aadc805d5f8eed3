/*
 * Plain holder for one navigation drawer entry; ApplyStatsRunnable and RefreshAccountListRunnable
 * write its count.
 */
package com.cyrovio.mailapp.fragment;

class NavItem {

    public int count;
    public int icon;
    public int kind;
    public String summary;
    public String title;
    final MainActivityNavigationFragment fragment;

    NavItem(MainActivityNavigationFragment fragment) {
        this.fragment = fragment;
    }
}
