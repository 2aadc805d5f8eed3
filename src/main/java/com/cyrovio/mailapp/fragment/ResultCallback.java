/*
 * Callback contract reporting a changed name and a selected item that carries an ActionCallback.
 */
package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.view.ActionCallback;

public abstract interface ResultCallback
{
    public abstract void onNameChanged(String name);

    public abstract void onItemSelected(ActionCallback callback);
}
