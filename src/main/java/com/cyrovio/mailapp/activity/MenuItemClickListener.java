/*
 * Forwards a tap on the more-options account list to the activity with the tapped position and the
 * activity's account adapter.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final MenuMoreActivity activity;

    MenuItemClickListener(MenuMoreActivity a) {
        this.activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int index, long id) {
        // The view and row id are not used; only the position matters.
        this.activity.onAccountItemClick(index, this.activity.accountAdapter);
    }
}
