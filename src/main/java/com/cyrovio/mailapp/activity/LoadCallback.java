/*
 * Hooks a load task calls before its work starts and after it ends.
 */
package com.cyrovio.mailapp.activity;

interface LoadCallback {
    public void onBegin();

    public void onEnd();
}
